/*
 * Runs the game's single Android activity. onCreate builds settings, sound, images and the dialog,
 * UI, event-log and entity-list managers. onResume resets to SPLASH, connects the network and
 * starts a loop that reschedules itself on a Handler every 200 ms. Each tick drives the managers
 * according to the static Mode. It then drains queued commands, events, damage and heal notices
 * from Game under one shared cap. close(), called from onPause, onStop and onDestroy, sets Mode to
 * CLOSE so the loop cancels itself. It also saves settings, shuts the network down and finishes
 * the activity.
 */
package mitetor.client;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;

import mitetor.library.AHItem;
import mitetor.library.AHItemRemove;
import mitetor.library.AHManager;
import mitetor.library.Command;
import mitetor.library.EventAllianceInvite;
import mitetor.library.EventCorpInvite;
import mitetor.library.RequestAllianceAcceptInvite;
import mitetor.library.RequestAllianceRejectInvite;
import mitetor.library.RequestCancelTrade;
import mitetor.library.RequestCorpAcceptInvite;
import mitetor.library.RequestCorpRejectInvite;
import mitetor.library.RequestTrade;
import mitetor.library.Ship;

public class GameActivity extends Activity {
    public static final String TAG = "MiteTor.GameActivity";

    /* Modes of operation. */
    public static final int SPLASH = 0;
    public static final int MAIN_MENU = 1;
    public static final int GAME = 2;

    public static final int CLOSE = 3;

    /**
     * Static and volatile, so a write made on any thread is visible to the update loop. It is set
     * to SPLASH on load and again on every onResume.
     */
    public static volatile int Mode = SPLASH;

    /**
     * Both are created lazily by setNextUpdate and set back to null once Mode is CLOSE.
     */
    Handler _handler;
    Runnable _runnable;

    /**
     * Filled and pruned from command types 42 and 43 in doNotifications, and emptied by close().
     */
    public final AHManager AuctionHouse = new AHManager();

    /**
     * Created in onCreate; onBackPressed and onPrepareOptionsMenu still check Dialogs for null.
     */
    public DialogManager Dialogs;
    public UIManager UI;
    public EventLogManager EventLog;
    public EntityListManager EntityList;

    public LayoutInflater Inflater;

    public ImageManager Images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        setContentView(R.layout.game);

        /* Grab the Inflater. */
        Inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        /* Load Game Settings. */
        GameSettings.init(this);

        /* Initialize audio. */
        Sound.init(this);

        /* Setup Image Collections. */
        Images = new ImageManager(this);

        /***********/
        /* Dialogs */
        /***********/
        Dialogs = new DialogManager(this);

        /****************************/
        /* Mode-Specific Components */
        /****************************/
        UI = new UIManager(this);

        EventLog = new EventLogManager(this);

        EntityList = new EntityListManager(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);

            /* Nothing is done here beyond noting that it happened. */
            Log.i(TAG, "** onConfigurationChanged -- Hardware Keyboard Change?");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        GameSurfaceView.DoJump = true;
        GameSurfaceView.Center = true;

        Mode = SPLASH;

        // Hides any dialog left open; the boolean result is ignored here, unlike in onBackPressed.
        Dialogs.hideDialogs(null);

        Sound.playMusic();

        Game.Network.connect();

        // Calling update() directly runs one tick and, because Mode was just set to SPLASH rather
        // than CLOSE, restarts the loop that an earlier close() cancelled.
        update();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");

        // Pausing already calls close(false), and stopping or destroying calls it again, so
        // close() can run up to three times per lifecycle.
        close(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

        close(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");

        try {
            // Sound and images are released before close(); close() itself touches neither.
            Sound.recycle();

            if (Images != null) {
                Images.recycle();
            }

            /* Shutdown & save settings. */
            this.close(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Back hides any visible dialog, or toggles the settings dialog if none is visible. */
    @Override
    public final void onBackPressed() {

        /* NOTE: Dialogs COULD be null (if application is pausing). */
        if (Dialogs != null) {
            if (!Dialogs.hideDialogs(null)) {

                /* No Dialogs Visible:
                 * show the options dialog. */
                Dialogs.toggleSettings();
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        Sound.beep();

        /* Toggle the GUI Settings panel instead of showing the Options Menu. */
        if (Dialogs != null) {
            Dialogs.toggleSettings();
        }

        // Returning false keeps Android from showing the options menu, so the menu key only
        // toggles settings.
        return false;
    }

    /**
     * In GAME mode an event with a nonzero ChatEvent also goes to the chat dialog, and every event
     * goes to the event log. In any other mode only its Text is copied into the network status.
     * Exceptions are printed and swallowed.
     */
    public final void addEvent(GameEvent event) {
        try {
            switch(Mode) {
                case GAME:
                    if (event.ChatEvent != 0) {
                        Dialogs.Chat.append(event);
                    }

                    /* Event Log. */
                    EventLog.append(event);
                    break;

                case SPLASH:
                case MAIN_MENU:
                default:
                    Game.Network.Status = event.Text;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting Mode to CLOSE does not remove a run that is already posted. That run still executes
     * once, up to 200 ms later, finds Mode CLOSE and cancels the loop in setNextUpdate. Every call
     * in this class passes false for defendSector.
     */
    public final void close(boolean defendSector) {
        try {
            AuctionHouse.clear();
            Mode = CLOSE;
            GameSettings.save();
            Game.Network.shutdown(defendSector);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mode step and the scheduling step sit in separate try blocks, so an exception during a
     * tick still schedules the next tick.
     */
    private final void update() {
        try {

            /****************/
            /* Master Modes */
            /****************/
            switch (Mode) {
                case SPLASH:
                    /***** Show Splash *****/
                    Dialogs.updateModeSplash();
                    UI.updateModeSplash();
                    EntityList.updateModeSplash();
                    break;

                case MAIN_MENU:
                    Dialogs.updateModeMainMenu();
                    UI.updateModeMainMenu();
                    EntityList.updateModeMainMenu();
                    break;
                case GAME:

                    /***** Show Game *****/
                    ClientSector mySector = Game.MySector;
                    Ship myShip = Game.getMyShip();
                    ClientPlayer myPlayer = Game.getMyPlayer();

                    // Manager updates are skipped until the sector, ship and player all exist, but
                    // the break still reaches doNotifications, so queues keep draining.
                    if (mySector == null || myShip == null || myPlayer == null) {
                        break;
                    }

                    /* Update the Dialogs. */
                    Dialogs.updateModeGame(myPlayer, myShip, mySector);
                    UI.updateModeGame(myPlayer, myShip, mySector);
                    EntityList.updateModeGame(myPlayer, myShip, mySector);
                    break;

                default:
                    /***** Do Nothing *****/
                    break;
            }

            doNotifications();

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setNextUpdate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void setNextUpdate() {
        if (Mode == CLOSE) {
            if (_handler != null) {

                if (_runnable != null) {
                    _handler.removeCallbacks(_runnable);
                }
            }

            _handler = null;
            _runnable = null;
        } else {
            if (_handler == null) {
                _handler = new Handler();
            }

            if (_runnable == null) {
                _runnable = new Runnable() {
                    @Override
                    public void run() {
                        update();
                    }
                };
            }

            // Removing before posting keeps at most one run pending, even when onResume calls
            // update() while a run is already queued.
            _handler.removeCallbacks(_runnable);
            _handler.postDelayed(_runnable, 200L);
        }
    }

    /**
     * All four queues share one counter that is checked before each increment, so at most 16 items
     * are handled per tick. Commands are drained first. For example, if 20 commands are queued, 16
     * are processed and events, damage and heal notices wait for the next tick 200 ms later. Each
     * queue is read from index 0, in arrival order.
     */
    private final void doNotifications() {
        Command command;
        int count = 0;

        /* Limit the number of Notifications we are willing to process and then exit.
         * This will help our display to remain continuously updated. */
        while (count <= 15 && !Game.UICommands.isEmpty()) {
            ++count;

            command = Game.UICommands.remove(0);

            switch (command.Type) {
                /***** Corp *****/
                case -88:
                    // When invites are disabled the invite is answered with a reject request and a
                    // notice is logged instead of a prompt.
                    if (GameSettings.Invites) {
                        process((EventCorpInvite) command);
                    } else {
                        // EVENTS gives these notices a Shticky of -1.
                        addEvent(new GameEvent("[y]Corporation Invite Auto-Rejected", ChatEventType.EVENTS));
                        Game.Network.send(new RequestCorpRejectInvite());
                    }
                    break;

                /***** Alliance *****/
                case -87:
                    if (GameSettings.Invites) {
                        process((EventAllianceInvite) command);
                    } else {
                        addEvent(new GameEvent("[y]Alliance Invite Auto-Rejected", ChatEventType.EVENTS));
                        Game.Network.send(new RequestAllianceRejectInvite());
                    }
                    break;

                /***** Private Trading. *****/
                case -40:
                    // A trade offer replaces whatever dialog is open; with trades disabled a
                    // cancel request is sent back instead.
                    if (GameSettings.Trades) {

                        /* Close any open Dialog and show the Trade Dialog. */
                        Dialogs.hideDialogs(null);
                        Dialogs.Trade.prompt((RequestTrade) command);
                    } else {
                        addEvent(new GameEvent("[y]Trade Offer Auto-Rejected", ChatEventType.EVENTS));
                        Game.Network.send(new RequestCancelTrade());
                    }
                    break;

                /***** Auction House *****/
                case 42:
                    /* Retrieve the Updated Item. */
                    AHItem newItem = (AHItem) command;

                    /* Check to see if an older version of that Item is already in the Auction House. */
                    AHItem oldItem = AuctionHouse.getItem(newItem.ID);

                    // A known item is updated in place rather than replaced, so the AuctionHouse
                    // keeps one entry per ID.
                    if (oldItem == null) {
                        AuctionHouse.addItem(newItem);
                    } else {
                        oldItem.update(newItem);
                    }

                    /* Auto-Add Tracking. */
                    if (Game.MyPlayerID != Short.MIN_VALUE && newItem.LastBidderID == Game.MyPlayerID) {
                        // Items the player last bid on join the watch list. This is skipped while
                        // MyPlayerID holds Short.MIN_VALUE, the value used below to clear AttackTargetID.
                        GameSettings.addWatchListItem(newItem.ID);
                    }

                    break;

                // The removed item is also taken off the watch list, undoing the auto-add above.
                case 43:
                    /* Retrieve the Item to Remove. */
                    AHItemRemove itemRemove = (AHItemRemove) command;
                    AuctionHouse.removeItem(itemRemove.ID);

                    /* Auto-Remove Tracking. */
                    GameSettings.removeWatchListItem(itemRemove.ID);

                default:
                    break;
            }
        }

        /********************************************/
        /* Query Display Updates. */
        /********************************************/
        while (count <= 15 && !Game.Events.isEmpty()) {
            ++count;

            addEvent(Game.Events.remove(0));
        }

        /********************************************/
        /* Query Entity List Updates. */
        /********************************************/
        while(count <= 15 && !Game.DamageNotice.isEmpty()) {
            ++count;

            // The damage and heal queues hold boxed numbers that are narrowed to short IDs; both
            // calls pass 0 as the second argument.
            EntityList.showDamaged(Game.DamageNotice.remove(0).shortValue(), 0);
        }

        while(count <= 15 && !Game.HealNotice.isEmpty()) {
            ++count;

            EntityList.showHealed(Game.HealNotice.remove(0).shortValue(), 0);
        }

        /* Once Every 60 Seconds, force updates in the Auction House. */
        if (Game.AuctionHouseTimer_Mili <= 0) {
            Game.AuctionHouseTimer_Mili = 60000;
            AuctionHouse.updateOneMinute(false);

            /* Clear the Attack Target once its cooldown has expired. */
            if (Game.AttackTargetID != Short.MIN_VALUE && Game.AttackCooldown_Mili <= 0) {
                Game.AttackTargetID = Short.MIN_VALUE;
            }
        }

        /* Filter -- Refresh Log. */
        EventLog.refresh();
    }

    /**
     * If the corp is unknown locally, the text falls back to "A Corporation". The dialog is handed
     * both the accept and the reject request.
     */
    private final void process(EventCorpInvite command) {
        /* Show a dialog with "accept" and "decline" buttons. */
        ClientCorp corp = Game.State.getCorp(command.CorpID);

        StringBuilder sb = new StringBuilder(
                corp == null ? "A Corporation" : corp.Name);
        sb.append(" invited you to join!");

        new AcceptDeclineCommandDialog(GameActivity.this, sb.toString(),
                new RequestCorpAcceptInvite(), new RequestCorpRejectInvite());
    }

    /**
     * The inviting side is looked up by CorpID, as for corp invites, with the same fallback name.
     */
    private final void process(EventAllianceInvite command) {
        /* Show a dialog with "accept" and "decline" buttons. */
        ClientCorp corp = Game.State.getCorp(command.CorpID);

        StringBuilder sb = new StringBuilder(
                corp == null ? "A Corporation" : corp.Name);
        sb.append(" invited you to an Alliance!");

        new AcceptDeclineCommandDialog(GameActivity.this, sb.toString(),
                new RequestAllianceAcceptInvite(), new RequestAllianceRejectInvite());
    }
}
