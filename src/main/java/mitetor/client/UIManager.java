/*
 * Drives the in-game HUD of a GameActivity: the constructor looks up the tab, status, cooldown and
 * button views from the parent's layout and attaches listeners to them. Those listeners do not
 * redraw anything themselves; they flip static flags on Game and GameSurfaceView (CourseGo,
 * InfoMode, ZoomIn, ZoomOut, Center), toggle dialogs through Parent.Dialogs, or send repair and
 * Earth Jump requests over Game.Network. updateModeGame then reads that same shared state on each
 * call to set tab highlights, resource and cooldown text, the follow, attack and course summary,
 * and a diagnostics block. The splash and main-menu modes leave the HUD untouched.
 */
package mitetor.client;

import android.graphics.Color;
import android.os.Debug;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mitetor.library.Entity;
import mitetor.library.RequestEarthJump;
import mitetor.library.RequestRepairBlackDollar;
import mitetor.library.Ship;
import mitetor.library.StringUtility;

public class UIManager extends GameManager
{

    /**
     * Each tab's background is reset on every updateModeGame call: blue while its dialog (or, for
     * the scout tab, info mode) is active, plain otherwise.
     */
    private final View _tabChat, _tabAuctionHouse, _tabScout, _tabAlliance, _tabBlackDollars;
    private final TextView _credits, _blackDollars;
    private final TextView _attackTime, _repairTime, _harvestTime;
    private final TextView _organics, _gas, _metals, _radioactives, _darkmatter;
    private final TextView _location;
    private final TextView _jumpStatus, _jumpTime, _actionStatus;
    private final TextView _memory;
    /**
     * A TextView used as a button; updateModeGame writes the repair cooldown text onto it so the
     * button itself shows the remaining time.
     */
    private final TextView _buttonRepairBD;
    private final ImageView _buttonEarthJump;

    /**
     * Short.MIN_VALUE is the same "no entity" value used for Game.FollowTargetID. Keeping the last
     * followed ID lets updateModeGame post the Started and Stopped Following events only when the
     * target changes, not on every refresh.
     */
    private short _lastFollowEntityId = Short.MIN_VALUE;

    public UIManager(GameActivity parent)
    {
        super(parent);

        _tabChat = Parent.findViewById(R.id.tab_chat);
        _tabAuctionHouse = Parent.findViewById(R.id.tab_ah);
        _tabScout = Parent.findViewById(R.id.tab_scout);
        _tabAlliance = Parent.findViewById(R.id.tab_alliance);
        _tabBlackDollars = Parent.findViewById(R.id.tab_blackdollars);

        _location = (TextView) Parent.findViewById(R.id.sectorlocation);
        _credits = (TextView) parent.findViewById(R.id.status_credits);
        _blackDollars = (TextView) parent.findViewById(R.id.status_blackdollars);
        _attackTime = (TextView) parent.findViewById(R.id.status_attacktime);
        _repairTime = (TextView) parent.findViewById(R.id.status_repairtime);
        _harvestTime = (TextView) parent.findViewById(R.id.status_harvesttime);
        _organics = (TextView) parent.findViewById(R.id.status_organics);
        _gas = (TextView) parent.findViewById(R.id.status_gas);
        _metals = (TextView) parent.findViewById(R.id.status_metals);
        _radioactives = (TextView) parent.findViewById(R.id.status_radioactives);
        _darkmatter = (TextView) parent.findViewById(R.id.status_darkmatter);
        _jumpStatus = (TextView) parent.findViewById(R.id.jump_status);
        _jumpTime = (TextView) parent.findViewById(R.id.jump_time);
        _actionStatus = (TextView) parent.findViewById(R.id.action_status);
        _memory = (TextView) parent.findViewById(R.id.memorystatus);

        _buttonRepairBD = (TextView) parent.findViewById(R.id.button_repair_blackdollars);
        _buttonEarthJump = (ImageView) parent.findViewById(R.id.button_earthjump);

        // Listener that sends the repair request.
        _buttonRepairBD.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Three outcomes: on cooldown it posts a message and plays the alert; with at
                // least 2 BlackDollars it sends the request; otherwise it posts the cost and
                // toggles the purchase dialog, then plays the alert. For example, with 1
                // BlackDollar and no cooldown, the purchase dialog opens.
                if(Game.RepairCooldown_Mili > 0)
                {
                    UIManager.this.Parent.addEvent(new GameEvent(
                            "BlackDollar Repair is on cooldown...", ChatEventType.NONE));
                }
                else if(Game.BlackDollars >= 2)
                {
                    Sound.info();
                    UIManager.this.Parent.addEvent(new GameEvent(
                            "[g]Requesting BlackDollar Repair...", ChatEventType.EVENTS));
                    // The cooldown is set locally before the request is sent, so further taps land
                    // in the first branch until RepairCooldown_Mili drops to zero or below.
                    Game.RepairCooldown_Mili = 3000;
                    Game.Network.send(new RequestRepairBlackDollar());
                    // Returning here skips the Sound.alert shared by the refusal branches.
                    return;
                }
                else
                {
                    UIManager.this.Parent.addEvent(new GameEvent(
                            "BlackDollar Repair requires 2 BlackDollars", ChatEventType.NONE));
                    UIManager.this.Parent.Dialogs.togglePurchases();
                }
                Sound.alert();
            }
        });

        // A short tap only explains the gesture; the Earth Jump request is sent only from the
        // long-press listener below.
        _buttonEarthJump.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound.alert();
                UIManager.this.Parent.addEvent(new GameEvent(
                        "Long-Press button to Earth Jump!", ChatEventType.NONE));
            }
        });

        // Listener that sends the earth jump request.
        _buttonEarthJump.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Needs at least 2 BlackDollars; below that the purchase dialog is toggled instead
                // of sending anything.
                if(Game.BlackDollars < 2)
                {
                    UIManager.this.Parent.addEvent(new GameEvent(
                            "Earth Jump requires 2 BlackDollars!", ChatEventType.NONE));
                    UIManager.this.Parent.Dialogs.togglePurchases();
                    Sound.alert();
                }
                else
                {
                    UIManager.this.Parent.addEvent(new GameEvent(
                            "[g]Requesting Earth Jump...", ChatEventType.EVENTS));
                    Game.Network.send(new RequestEarthJump(false));
                    Sound.info();
                }
                // Returning true tells Android the long press was handled, so the short-click hint
                // above is not also triggered.
                return true;   // We consumed the event
            }
        });

        // Create OnClick Listeners
        // These will only alter the Dialog visibility state

        _tabChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.this.Parent.Dialogs.toggleChat();
            }
        });
        _tabAuctionHouse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.this.Parent.Dialogs.toggleAuctionHouse();
            }
        });
        _tabScout.setOnClickListener(new View.OnClickListener() {
            // Both branches close every dialog first and then set info mode to the opposite of its
            // current value.
            @Override
            public void onClick(View v) {
                // toggle info mode
                if (GameSurfaceView.InfoMode) {
                    UIManager.this.Parent.Dialogs.hideDialogs(null);
                    UIManager.this.Parent.Dialogs.setInfoMode(false);
                } else {
                    UIManager.this.Parent.Dialogs.hideDialogs(null);
                    UIManager.this.Parent.Dialogs.setInfoMode(true);
                }
            }
        });
        _tabAlliance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.this.Parent.Dialogs.toggleAlliance();
            }
        });
        _tabBlackDollars.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIManager.this.Parent.Dialogs.togglePurchases();
            }
        });

        // Center button
        Parent.findViewById(R.id.center).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Sound.tic();
                // This only raises a static flag; nothing in this class clears it again.
                GameSurfaceView.Center = true;
            }
        });

        // Zoom In / Out buttons
        Parent.findViewById(R.id.zoomin).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // On press, one zoom flag is set and the other cleared so the two are never both
                // true; on release both are cleared. Returning true on ACTION_DOWN is what keeps
                // ACTION_UP arriving at this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        GameSurfaceView.ZoomIn = true;
                        GameSurfaceView.ZoomOut = false;
                        Sound.tic();
                        break;
                    case MotionEvent.ACTION_UP:
                        GameSurfaceView.ZoomIn = false;
                        GameSurfaceView.ZoomOut = false;
                        break;
                }
                return true; // We consumed the event
            }
        });
        Parent.findViewById(R.id.zoomout).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        GameSurfaceView.ZoomOut = true;
                        GameSurfaceView.ZoomIn = false;
                        Sound.tic();
                        break;
                    case MotionEvent.ACTION_UP:
                        GameSurfaceView.ZoomOut = false;
                        GameSurfaceView.ZoomIn = false;
                        break;
                }
                return true; // We consumed the event
            }
        });

        // Jump TextView
        // short click starts or stops the plotted course, or shows the jump dialog
        // long click to show jump dialog
        _jumpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the jump time either stops a running course, starts one, or falls back
                // to the Jump dialog when there is no course and no plotting in progress.
                if (Game.CourseGo) {
                    // stop following the current course
                    Sound.beep();
                    Game.CourseGo = false;
                } else {
                    // Going is allowed while NewPathFinder.WORKING even with an empty course, so
                    // the course is set to run before plotting finishes. Clearing FollowTargetID
                    // lets the course take over from following, and the next updateModeGame posts
                    // "Stopped Following" if a target had been shown.
                    if (Game.Course.size() > 0 || NewPathFinder.WORKING) {
                        // if we have a course, jump!
                        Sound.beep();
                        Game.CourseGo = true;
                        Game.FollowDirection = -128;
                        Game.FollowTargetID = Short.MIN_VALUE;
                    } else {
                        // otherwise, show course dialog
                        UIManager.this.Parent.Dialogs.hideDialogs(null);
                        UIManager.this.Parent.Dialogs.Jump.show();
                    }
                }
            }
        });
        // The long press always opens the Jump dialog, even while a course is running; returning
        // true keeps the short-click start and stop logic from also firing.
        _jumpTime.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                UIManager.this.Parent.Dialogs.hideDialogs(null);
                UIManager.this.Parent.Dialogs.Jump.show();
                // We consumed the event
                return true;
            }
        });
    }

    /**
     * The splash and main-menu modes leave these views untouched.
     */
    @Override
    public void updateModeSplash()
    {
    }

    @Override
    public void updateModeMainMenu()
    {
    }

    /**
     * Rebuilt from shared state on every call. Sector coordinates are shown one-based, so a sector
     * at X=0, Y=4 reads "[ Sector 1 / 5 ]" unless GameSurfaceView.InfoSector is set, in which case
     * its own text replaces it.
     */
    @Override
    public void updateModeGame(ClientPlayer myPlayer, Ship myShip, ClientSector mySector)
    {
        // tab buttons
        setViewBackground(_tabChat, !Parent.Dialogs.Chat.isVisible() ?
                R.drawable.frame_box : R.drawable.frame_box_blue);
        setViewBackground(_tabAuctionHouse, !Parent.Dialogs.AuctionHouse.isVisible() ?
                R.drawable.frame_box : R.drawable.frame_box_blue);
        setViewBackground(_tabScout, !GameSurfaceView.InfoMode ?
                R.drawable.frame_box : R.drawable.frame_box_blue);
        setViewBackground(_tabAlliance, !Parent.Dialogs.Alliance.isVisible() ?
                R.drawable.frame_box : R.drawable.frame_box_blue);
        setViewBackground(_tabBlackDollars, !Parent.Dialogs.Purchase.isVisible() ?
                R.drawable.frame_box : R.drawable.frame_box_blue);

        // location/mouse mode
        setTextView(_location, GameSurfaceView.InfoSector != null ? GameSurfaceView.InfoSector.toString() :
                "[ Sector " + (mySector.X + 1) + " / " + (mySector.Y + 1) + " ]");

        // credits
        setTextView(_credits, "$" + StringUtility.getCommas(Game.Credits));
        setTextView(_blackDollars, StringUtility.getCommas(Game.BlackDollars));

        // resources
        setTextView(_organics, Byte.toString(myShip.Organics));
        // These ship fields are bytes, so each shows as a signed decimal between -128 and 127.
        setTextView(_gas, Byte.toString(myShip.Gas));
        setTextView(_metals, Byte.toString(myShip.Metals));
        setTextView(_radioactives, Byte.toString(myShip.Radioactives));
        setTextView(_darkmatter, Byte.toString(myShip.DarkMatter));

        // repair
        String repairText = Game.getRepairCooldownText();
        // The same string feeds both the status line and the BlackDollar repair button.
        setTextView(_repairTime, repairText);
        setTextView(_buttonRepairBD, repairText);

        // harvest
        setTextView(_harvestTime, Game.getHarvestCooldownText());

        // attack
        setTextView(_attackTime, Game.getAttackCooldownText());

        // move
        setTextView(_jumpTime, Game.getDriveCooldownText());

        // Action
        StringBuilder actionText = new StringBuilder(200);
        // The follow line is added only when the ID resolves to a known entity. If the ID is set
        // but the entity is missing, nothing is appended and _lastFollowEntityId is left as it
        // was.
        if (Game.FollowTargetID != Short.MIN_VALUE) {
            Entity target = Game.State.getEntity(Game.FollowTargetID);
            if (target != null) {
                actionText.append("Following ");
                // SHIP entities are cast to Ship. They show the owning player's name, or "A "
                // plus the ship name when that player is not known locally.
                switch (target.Type) {
                    // For a switch, case order does not matter; default still covers every type
                    // other than SHIP.
                    default:
                        actionText.append(target.getName());
                        actionText.append("\n");
                        break;
                    case Entity.SHIP:
                        Ship targetShip = (Ship) target;
                        ClientPlayer targetPlayer = Game.State.getPlayer(targetShip.PlayerID);
                        actionText.append(targetPlayer == null ?
                                "A " + targetShip.getName() : targetPlayer.Name);
                        actionText.append("\n");
                        break;
                }
                // The event is posted only when the resolved target differs from the last one. For
                // example, following entity 12 posts one "Started Following" message, switching to
                // 15 posts another, and refreshes in between post none.
                if (_lastFollowEntityId != target.ID) {
                    _lastFollowEntityId = target.ID;

                    StringBuilder event = new StringBuilder("[y]Started Following ");
                    Game.appendTitle(event, target);

                    Parent.addEvent(new GameEvent(event.toString(),
                            ChatEventType.NONE));
                }
            }
        } else if(_lastFollowEntityId != Short.MIN_VALUE) {
            // Reached only after FollowTargetID has been cleared while a target was still
            // recorded, so "Stopped Following" is posted once.
            _lastFollowEntityId = Short.MIN_VALUE;

            Parent.addEvent(new GameEvent("[y]Stopped Following",
                    ChatEventType.NONE));
        }

        // The attack line is appended after the follow line, so both can appear together; ships
        // are named the same way as in the follow case.
        if (Game.AttackTargetID != Short.MIN_VALUE) {
            Entity target = Game.State.getEntity(Game.AttackTargetID);
            if (target != null) {
                actionText.append("Attacking ");
                if (target.Type == Entity.SHIP) {
                    Ship targetShip = (Ship) target;
                    ClientPlayer targetPlayer = Game.State.getPlayer(targetShip.PlayerID);
                    actionText.append(targetPlayer == null ?
                            "A " + targetShip.getName() : targetPlayer.Name);
                } else {
                    actionText.append(target.getName());
                }
                actionText.append("\n");
            }
        }

        // Jump Code
        if (NewPathFinder.WORKING) {
            // Status precedence: plotting in progress, then an existing course (STOP while
            // running, JUMP otherwise), then the idle READY state.
            setTextView(_jumpStatus, "WORKING", Utility.LTBLUE);
            actionText.append("** Plotting Course **\n");
        } else if (Game.Course.size() > 0) {
            if (Game.CourseGo) {
                setTextView(_jumpStatus, "STOP", Color.RED);
            } else {
                setTextView(_jumpStatus, "JUMP", Utility.LTGREEN);
            }
            // The destination is the last sector in the course, and the jump count is the course
            // length. For example, three sectors ending at X=4, Y=9 give "3 Jumps to 5 / 10".
            ClientSector dest = Game.Course.get(Game.Course.size() - 1);
            if (Game.Course.size() != 1) {
                actionText.append(Integer.toString(Game.Course.size()));
                actionText.append(" Jumps to ");
            } else {
                actionText.append("1 Jump to ");
            }
            actionText.append(Integer.toString(dest.X + 1));
            actionText.append(" / ");
            actionText.append(Integer.toString(dest.Y + 1));
            actionText.append("\n");
        } else {
            // While the move cooldown is positive the status is blank; the remaining time appears
            // on _jumpTime instead.
            setTextView(_jumpStatus, Game.MoveCooldown_Mili > 0 ? "" : "READY", Utility.LTGREEN);
        }

        // set action text
        setTextView(_actionStatus, actionText.toString());

        // Memory
        StringBuilder memoryText = new StringBuilder(200);
        // Diagnostics block: a negative ping shows "?". Native heap bytes are divided by 1048576
        // and truncated, so 52,428,800 bytes shows "50 MB". A clock line from Utility.now follows.
        memoryText.append("FPS: ");
        memoryText.append(BasicGameThread.FPS);
        memoryText.append("\n");
        memoryText.append("Ping: ");
        memoryText.append(Game.Network.Ping < 0 ? "?" : Game.Network.Ping);
        memoryText.append(" ms");
        memoryText.append("\n");
        memoryText.append("Mem: ");
        memoryText.append((int)(Debug.getNativeHeapAllocatedSize() / (1024 * 1024)));
        memoryText.append(" MB");
        memoryText.append("\n");
        memoryText.append(Utility.now());
        setTextView(_memory, memoryText.toString());
    }
}
