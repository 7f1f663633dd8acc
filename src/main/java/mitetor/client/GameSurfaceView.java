/*
 * Draws the game's full-screen surface and turns touches on it into star map actions. Touch events
 * on this view pan the map and pick sectors. A GameThread made in createGameThread updates and
 * draws one of three layers, chosen by GameActivity.Mode: an animated splash and menu scene, or in
 * GAME mode optional ship visuals under a scrolling tile star map. The view and its thread share
 * the volatile static flags and the pan offsets: the touch handler sets target offsets and the
 * thread eases toward them. Each layer loads its bitmaps on its first update in a mode and
 * recycles them when another mode takes over.
 */
package mitetor.client;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.HashMap;

import mitetor.library.Entity;
import mitetor.library.Planet;
import mitetor.library.RNG;
import mitetor.library.ResourceNode;
import mitetor.library.SectorClass;
import mitetor.library.SectorStatus;
import mitetor.library.Settings;
import mitetor.library.Ship;

public class GameSurfaceView extends BasicGameSurfaceView
{
	public GameSurfaceView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

    /**
     * Time left on the damage flash. While it is above zero the GAME draw lays the damage image
     * over everything, and each GAME update subtracts the elapsed time.
     */
    public volatile static float HitFlash = 0;

    /**
     * One-shot request read by updateVisuals, which clears it and switches to the jump camera.
     */
    public volatile static boolean DoJump = false;
    /**
     * Sector picked by a tap while InfoMode is on; the star map paints it with the violet tile for
     * as long as InfoMode stays on.
     */
    public volatile static ClientSector InfoSector = null;
    /**
     * When true, taps store the sector in InfoSector instead of changing the course, unexplored
     * sectors become selectable and visible, and the map does not drift back to the current
     * sector.
     */
    public volatile static boolean InfoMode = false;
    /**
     * Held zoom requests: while ZoomIn is set, updateStarMap grows the map on each update; ZoomOut
     * is checked only when ZoomIn is false and shrinks it. center() clears both.
     */
    public volatile static boolean ZoomIn = false;
    public volatile static boolean ZoomOut = false;
    /**
     * Center and FocusCurrent are one-shot requests consumed by updateStarMap. Center also resets
     * the zoom and jumps at once, while FocusCurrent only sets a new target for the eased pan.
     */
    public volatile static boolean Center = false;
    /**
     * True between a touch down and its release; while set, the map does not count down toward
     * returning to the current sector.
     */
    public volatile static boolean Dragging = false;
    public volatile static boolean FocusCurrent = false;

	// Starmap.
	private float _tileSpacing = 80;
	/**
	 * _tileSpacing is the distance in pixels between neighbouring tile centres and _tileSize the
	 * side of each drawn tile square. They start at 80 and 40, changeZoom scales them together and
	 * center() resets them.
	 */
	private float _tileSize = 40;
	/**
	 * Half and a quarter of _tileSize, used to centre tiles and place icons. Anything that changes
	 * _tileSize must recompute both, as center() and changeZoom do.
	 */
	private float _tileOffset = _tileSize / 2f;
	private float _iconOffset = _tileSize / 4f;
	/**
	 * Scroll position in map pixels: a tile in column x draws its centre at x * _tileSpacing -
	 * _offsetX - _tileOffset, and taps reverse the same relation to find a tile.
	 */
	private float _offsetX;
	private float _offsetY;
	/**
	 * Where the scroll is heading. Drags and focusLocation move these, and updateStarMap eases
	 * _offsetX and _offsetY toward them.
	 */
	private float _targetOffsetX;
	private float _targetOffsetY;
	/**
	 * Last touch position, updated on every move so that each move event adds only the change
	 * since the previous one.
	 */
	private float _startX;
	private float _startY;
	/**
	 * Countdown before the map pans back to the current sector. It is set to RETURN_TIME on
	 * release and after zooming, and cleared by focusLocation.
	 */
	private float _returnTime;
	/**
	 * Wall-clock time of the last touch down in milliseconds, and the horizontal plus vertical
	 * pixels dragged since then; together they decide whether a release counts as a tap.
	 */
	private long _downTicks;
	private float _distMoved;

	/**
	 * Chooses the backdrop: 0 to 5 load a background image, 6 to 9 fill with a fixed colour, and
	 * any other value fills with black.
	 */
	public volatile static int BackgroundImg = 2;

	@Override
	protected BasicGameThread createGameThread(SurfaceHolder holder)
	{
	    // Supplies the thread that updates and draws this view, handing it the view's Resources.
	    return new GameThread(holder, getResources());
	}

	// Touch Handler.
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any exception while handling the touch is printed and swallowed, and the event is still
		// reported as consumed.
		try
		{
			switch (GameActivity.Mode)
			{
				// A touch on the splash or close screen only switches to the main menu; touches on
				// the main menu itself are ignored here.
				case GameActivity.SPLASH:
					GameActivity.Mode = GameActivity.MAIN_MENU;
					break;
				case GameActivity.MAIN_MENU:
					break;
				case GameActivity.CLOSE:
					GameActivity.Mode = GameActivity.MAIN_MENU;
					break;
				// Every other mode, GAME included, treats the touch as star map input, using raw
				// screen coordinates for both dragging and tile picking.
				default:
					float x = event.getRawX();
					float y = event.getRawY();
					switch (event.getAction())
					{
						case MotionEvent.ACTION_DOWN:
							Dragging = true;
                            _downTicks = System.currentTimeMillis();
                            _distMoved = 0;
							_startX = x;
							_startY = y;
							break;
						case MotionEvent.ACTION_MOVE:
							// Dragging right moves the content right, so the scroll target moves
							// the opposite way: a 30 pixel swipe to the right lowers
							// _targetOffsetX by 30.
							float xDif = x - _startX;
							float yDif = y - _startY;
                            _distMoved += Math.abs(xDif) + Math.abs(yDif);
							_targetOffsetX -= xDif;
							_targetOffsetY -= yDif;
							_startX = x;
							_startY = y;
							break;
						case MotionEvent.ACTION_UP:
							// Restarting the return countdown keeps the map where the user left it
							// for RETURN_TIME before it drifts back.
							_returnTime = RETURN_TIME;
							// The tap test below adds milliseconds held to pixels moved. A 150 ms
							// press with 60 px of movement sums to 210 and is a tap; a still press
							// of 450 ms is not.
							Dragging = false;

                            // Only a short, nearly still touch counts as a tap.
                            if ((System.currentTimeMillis() - _downTicks) + _distMoved <= 400)
                            {
                                // Find target.
                                x += _offsetX;
                                y += _offsetY;
                                // Undo the draw offset and add half a spacing, so each tile claims
                                // the band half a spacing either side of its centre. With _offsetX
                                // 0 at default zoom, raw x 100 becomes (100 + 40 + 20) / 80 = 2:
                                // column 2, whose centre draws at 140.
                                x += (_tileSpacing / 2f) + _tileOffset;
                                y += (_tileSpacing / 2f) + _tileOffset;
                                x /= _tileSpacing;
                                y /= _tileSpacing;

                                // The float-to-int casts truncate toward zero before the lookup,
                                // and a null result makes the tap do nothing.
                                ClientSector tileClicked = Game.getSector((int) x, (int) y);
                                if (tileClicked != null)
                                {
                                    // Encountered and explored sectors are always selectable; any
                                    // other visibility responds only in info mode.
                                    switch (tileClicked.Visibility)
                                    {
                                        // Visible sectors.
                                        case ClientSector.ENCOUNTERED:
                                        case ClientSector.EXPLORED:
                                            selectSector(tileClicked);
                                            break;

                                        default:
                                            // Sector is not visible, only selectable in info mode.
                                            if (InfoMode)
                                            {
                                                selectSector(tileClicked);
                                            }
                                            break;
                                    }
                                }
                            }
							break;
					}
					break;
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Returning true keeps this view receiving the rest of the gesture's events.
		return true;
	}

    /**
     * In info mode a tap only inspects the sector and beeps. Otherwise it toggles the sector in
     * the planned course: it is removed when already on the course, and otherwise Game is asked to
     * route a path to it.
     */
    private final void selectSector(ClientSector sector)
    {
        if(InfoMode)
        {
            InfoSector = sector;
            Sound.beep();
        }
        else
        {
            if(sector.IsInCourse)
            {
                Game.removeFromCourse(sector);
            }
            else
            {
                Game.findPath(sector);
            }
        }
    }

	/**
	 * Game loop body for this view. It holds every bitmap and animation state for the splash,
	 * visuals and star map layers, and overrides the onInit, onUpdate, onDraw and onRecycle hooks
	 * of BasicGameThread.
	 */
	class GameThread extends BasicGameThread
	{
		public GameThread(SurfaceHolder surfaceHolder, Resources resources)
		{
			super(surfaceHolder, resources);

			// Init stars.
			Paint starPaintA = new Paint();
			Paint starPaintB = new Paint();
			Paint starPaintC = new Paint();
			starPaintA.setColor(Color.rgb(255, 255, 255));
			starPaintB.setColor(Color.rgb(200, 200, 200));
			starPaintC.setColor(Color.rgb(145, 145, 145));
			starPaintA.setStrokeWidth(2);
			starPaintB.setStrokeWidth(2);
			starPaintC.setStrokeWidth(2);
			// Stars share three paints that differ only in brightness. Stars 0, 3, 6 and so on use
			// white, stars 1, 4, 7 light grey, and stars 2, 5, 8 the dimmer grey.
			for (int i = 0; i < _stars.length; i++)
			{
				switch (i % 3)
				{
					case 1:
						_stars[i] = new Star(starPaintB);
						break;
					case 2:
						_stars[i] = new Star(starPaintC);
						break;
					default:
						_stars[i] = new Star(starPaintA);
						break;
				}
			}
		}

		// Common variables.
		private boolean _loaded;

		// Cached images.
		private Bitmap _bkgImg;
		/**
		 * Like _bkgImg, this is stretched to exactly the surface size, so it is drawn at the
		 * origin without further scaling.
		 */
		private Bitmap _dmgImg;

		// Splash Screen.
		private boolean _splashLoaded;
		/**
		 * Set once the title has finished sliding in; from then on the logo slides in and is
		 * drawn.
		 */
		private boolean _whale;
		private Bitmap _portProfileImg;
		private Bitmap _garrisonProfileImg;
		private Bitmap _planetImg;
		private Bitmap _portSideImg;
		private Bitmap _garrisonSideImg;
		private Bitmap _asteroidRock;
		private Bitmap _asteroidIce;
		private Bitmap _asteroidRadioactive;
		private Bitmap _asteroidDarkMatter;
		private Bitmap _asteroidMetal;
		private Bitmap _shipA;
		private Bitmap _shipB;
		private Bitmap _shipC;
		private Bitmap _shipD;
		private Bitmap _title;
		private Bitmap _logo;
		private float _whaleX;
		private float _titleY;
		private float _planetX;
		private float _bigShipX;
		private float _bigShipY;
		private float _asteroidAX;
		private float _asteroidAY;
		private float _asteroidBX;
		private float _asteroidBY;
		private float _asteroidCX;
		private float _asteroidCY;
		private float _starPortX;
		private float _starPortY;
		/**
		 * Three parallax layers of splash ships: ten small ones at the back, five medium and three
		 * large in front, with nearer layers moving faster.
		 */
		private final SideShip[] _shipsBack = new SideShip[10];
		private final SideShip[] _shipsMid = new SideShip[5];
		private final SideShip[] _shipsFront = new SideShip[3];

		// Visual Effects.
		private boolean _visualsLoaded;
		/**
		 * (byte)0x80 is -128 and marks "nothing set yet". For _camera it makes the first setCamera
		 * call place the stars; for the class fields below it means no image is loaded.
		 */
		private byte _camera = (byte)0x80;
		/**
		 * Time left in the current camera shot. updateVisuals counts it down and picks a new
		 * camera at zero, and several drawing positions are computed from it.
		 */
		private float _cameraTime;
		/**
		 * Class whose image is currently loaded, in _planetImg or in the three ship views.
		 * setPlanetClass and setShipClass compare against these so that images reload only when
		 * the class changes.
		 */
		private byte _lastPlanetClass = (byte)0x80;
		private byte _lastShipClass = (byte)0x80;
		private Bitmap _sideImg;
		private Bitmap _backImg;
		private Bitmap _profileImg;
		/**
		 * Fifty stars shared by the splash scene and the in-game cameras.
		 */
		private final Star[] _stars = new Star[50];

		// Starmap
		private boolean _starMapLoaded;
		private Bitmap _tileBlack;
		private Bitmap _tileBlue;
		private Bitmap _tileDarkRed;
		private Bitmap _tileGreen;
		private Bitmap _tileGrey;
		private Bitmap _tileOrange;
		private Bitmap _tilePurple;
		private Bitmap _tileRed;
		private Bitmap _tileViolet;
		private Bitmap _tileYellow;
		private Bitmap _tileBlueBorder;
		private Bitmap _tileGreenBorder;
		private Bitmap _tileRedBorder;
		private Bitmap _tileOrangeBorder;
		private Bitmap _tileVioletBorder;
		private Bitmap _tileYellowBorder;
		private Bitmap _tileGreyBorder;
		private Bitmap _iconPirate;
		private Bitmap _iconHeteroclite;
		private Bitmap _iconWyrd;
		private Bitmap _iconEngaged;
		private Bitmap _iconLocked;
		private Bitmap _iconStarPort;
		private Bitmap _iconGarrison;
		/**
		 * Paints for map link lines, translucent tiles and player names coloured by relationship;
		 * initStarMap configures them.
		 */
		private final Paint _link = new Paint();
		private final Paint _alpha = new Paint();
		private final Paint _corpText = new Paint();
		private final Paint _allianceText = new Paint();
		private final Paint _neutralText = new Paint();
		private final Paint _enemyText = new Paint();
		private final Paint _bigText = new Paint();
		/**
		 * Cache of scaled icons keyed by resource id. getIcon fills it and recycleStarMap empties
		 * it.
		 */
		private final HashMap<Integer, Bitmap> _icons = new HashMap<Integer, Bitmap>();

		// Background
		private int _lastBkgImg = Integer.MIN_VALUE;
		/**
		 * Reloads the background only when BackgroundImg has changed or the current bitmap was
		 * recycled, so it can run every frame from onDraw.
		 */
		private void setBkgImg()
		{
			if(_lastBkgImg != BackgroundImg || (_bkgImg != null && _bkgImg.isRecycled()))
			{
				_lastBkgImg = BackgroundImg;
				if(_bkgImg != null)
				{
					_bkgImg.recycle();
					_bkgImg = null;
				}

                // Values outside 0 to 5 leave _bkgImg null, which makes onDraw fall back to a fill
                // colour.
                switch(_lastBkgImg)
                {
                    case 0:
                        applyBackground(loadScaledImage(R.raw.background_0, WIDTH));
                        break;
                    case 1:
                        applyBackground(loadScaledImage(R.raw.background_1, WIDTH));
                        break;
	                case 2:
		            	applyBackground(loadScaledImage(R.raw.background_2, WIDTH));
			            break;
                    case 3:
                        applyBackground(loadScaledImage(R.raw.background_3, WIDTH));
                        break;
                    case 4:
                        applyBackground(loadScaledImage(R.raw.background_4, WIDTH));
                        break;
                    case 5:
                        applyBackground(loadScaledImage(R.raw.background_5, WIDTH));
                        break;
                    default:
                        break;
                }
			}
		}

		/**
		 * Stretches the width-scaled image to the full surface and frees the intermediate. A null
		 * load leaves _bkgImg null.
		 */
		private void applyBackground(Bitmap scaled)
		{
			if(scaled != null)
			{
				_bkgImg = Bitmap.createScaledBitmap(scaled, (int)WIDTH, (int)HEIGHT, true);
				scaled.recycle();
			}
		}

		/**
		 * Loads images shared by several layers, sets the first camera, marks the thread loaded
		 * and centres the map. Until _loaded is set, onUpdate and onDraw do nothing.
		 */
		@Override
		protected void onInit()
		{
			setBkgImg();

			// Damage Flash.
			Bitmap dmgTmp = loadScaledImage(R.raw.damage_flash, WIDTH);
			// The flash is scaled to the width first and then stretched to the exact surface size;
			// the temporary bitmap is freed right away.
			_dmgImg = Bitmap.createScaledBitmap(dmgTmp, (int)WIDTH, (int)HEIGHT, true);
			dmgTmp.recycle();

			// Large Rocks.
			_asteroidRock = loadScaledImage(R.raw.large_asteroid_rock, HEIGHT * 0.55f);
			// Asteroid images are sized from the screen height and stay loaded until onRecycle.
			// The splash rocks, the in-game visuals and the map's mining icons all draw them.
			_asteroidIce = loadScaledImage(R.raw.large_asteroid_ice, HEIGHT * 0.55f);
			_asteroidDarkMatter = loadScaledImage(R.raw.large_asteroid_darkmatter, HEIGHT * 0.55f);
			_asteroidRadioactive = loadScaledImage(R.raw.large_asteroid_radioactive, HEIGHT * 0.55f);
			_asteroidMetal = loadScaledImage(R.raw.large_asteroid_metal, HEIGHT * 0.55f);

			// Station and Garrison Images
			_portProfileImg = loadScaledImage(R.raw.large_station_profile, WIDTH / 4f);
			_garrisonProfileImg = loadScaledImage(R.raw.large_garrison_profile, WIDTH / 4f);
			_portSideImg = loadScaledImage(R.raw.large_station_side, WIDTH / 3f);
			_garrisonSideImg = loadScaledImage(R.raw.large_garrison_side, WIDTH / 3f);

            // Passing the side camera always re-places every star, whatever _camera held before.
            setCamera(CAM_SIDE);
			_loaded = true;
			// center() resets the tile sizes and aims at Game.MySector. With no current sector the
			// target is unchanged and the offset snaps to it.
			center();
		}

		// UPDATE
		@Override
		protected void onUpdate(float elapsedTime)
		{
			// Each mode first recycles the layers it does not use and then loads its own, so
			// switching modes swaps bitmap sets instead of keeping both in memory.
			if (_loaded)
			{
				switch (GameActivity.Mode)
				{
					case GameActivity.SPLASH:
					case GameActivity.MAIN_MENU:
                    {
						recycleStarMap();
                        recycleVisuals();
                        // initSplash loads only on its first call after a recycle, and not at all
                        // while visuals are off.
                        initSplash();
						updateSplash(elapsedTime);
						break;
                    }
					case GameActivity.GAME:
					{
                        recycleSplash();
						initStarMap();
						updateStarMap(elapsedTime);

                        // While visuals are off the ship images are freed on every update; turning
                        // visuals back on reloads them through setShipClass, because
                        // recycleVisuals resets the cached class.
                        if (GameSettings.Visuals)
                        {
                            initVisuals();
                            updateVisuals(elapsedTime);
                        }
                        else
                        {
                            recycleVisuals();
                        }

                        // HitFlash counts down only in GAME mode and may end slightly below zero;
                        // any value above zero keeps the flash on screen.
                        if (HitFlash > 0)
						{
							HitFlash -= elapsedTime;
						}
						break;
					}
					default:
						break;
				}
			}
		}

		// DRAW
		@Override
		protected void onDraw(Canvas canvas)
		{
			// Layers are painted back to front: the background, then the mode's scene. In GAME
			// mode the ship visuals go under the star map and the damage flash over both.
			if (_loaded)
			{
				// Draw background.
				setBkgImg();
				if(_bkgImg != null)
				{
					canvas.drawBitmap(_bkgImg, 0, 0, null);
				}
				else
				{
                    // Draw background color.
                    switch (BackgroundImg)
                    {
                        // Reached when no background bitmap exists, either because BackgroundImg
                        // is not 0 to 5 or because loading returned null.
                        default: // Black
                            canvas.drawColor(Color.BLACK);
                            break;
                        case 6: // Light Blue
                            canvas.drawColor(Utility.LTBLUE);
                            break;
                        case 7: // Light Green
                            canvas.drawColor(Utility.LTGREEN);
                            break;
                        case 8: // Light Grey
                            canvas.drawColor(Color.LTGRAY);
                            break;
                        case 9: // Dark Grey
                            canvas.drawColor(Color.DKGRAY);
                            break;
                    }
				}

				// Draw Active Mode
				switch (GameActivity.Mode)
				{
					case GameActivity.SPLASH:
					case GameActivity.MAIN_MENU:
						drawSplash(canvas);
						break;
					case GameActivity.GAME:
						drawVisuals(canvas);
						drawStarMap(canvas);
						if ((HitFlash > 0) && (_dmgImg != null))
						{
							canvas.drawBitmap(_dmgImg, 0, 0, null);
						}
						break;
					default:
						break;
				}
			}
		}

		// RECYCLE
		@Override
		protected void onRecycle()
		{
			// Clearing _loaded makes onUpdate and onDraw skip everything until onInit loads again.
			_loaded = false;

			if (_bkgImg != null)
			{
				_bkgImg.recycle();
				_bkgImg = null;
			}
			if (_dmgImg != null)
			{
				_dmgImg.recycle();
				_dmgImg = null;
			}
            if (_portProfileImg != null)
            {
                _portProfileImg.recycle();
                _portProfileImg = null;
            }
            if (_garrisonProfileImg != null)
            {
                _garrisonProfileImg.recycle();
                _garrisonProfileImg = null;
            }
            if (_planetImg != null)
            {
                // Resetting the cached class makes the next setPlanetClass call load a new image
                // rather than keep the freed one.
                _lastPlanetClass = (byte)0x80;
                _planetImg.recycle();
                _planetImg = null;
            }
            if (_portSideImg != null)
            {
                _portSideImg.recycle();
                _portSideImg = null;
            }
            if (_garrisonSideImg != null)
            {
                _garrisonSideImg.recycle();
                _garrisonSideImg = null;
            }

			if (_asteroidRock != null)
			{
				_asteroidRock.recycle();
				_asteroidRock = null;
			}
            if (_asteroidIce != null)
            {
                _asteroidIce.recycle();
                _asteroidIce = null;
            }
            if (_asteroidDarkMatter != null)
            {
                _asteroidDarkMatter.recycle();
                _asteroidDarkMatter = null;
            }
            if (_asteroidRadioactive != null)
            {
                _asteroidRadioactive.recycle();
                _asteroidRadioactive = null;
            }
            if (_asteroidMetal != null)
            {
                _asteroidMetal.recycle();
                _asteroidMetal = null;
            }

			// The splash and star map helpers also clear their loaded flags, and recycleVisuals
			// resets the ship class marker, so the next update in a mode reloads from scratch.
			recycleSplash();
			recycleVisuals();
			recycleStarMap();
		}

        // GAME VISUALS.
        private void initVisuals()
        {
            // Only raises the flag. Ship and planet images load on demand in drawLowerVisuals,
            // through setShipClass and setPlanetClass.
            if (_visualsLoaded == false)
            {
                _visualsLoaded = true;
            }
        }

        /**
         * Advances the in-game backdrop: it applies a pending jump, rotates camera shots when
         * their time runs out, and moves the stars the way the current camera projects them.
         */
        private void updateVisuals(float elapsedTime)
        {
            if (_visualsLoaded)
            {
                // Check for Star Jump
                if (DoJump)
                {
                    // A jump restarts the shot even if one is already running, giving it the full
                    // jump duration.
                    DoJump = false;
                    setCamera(CAM_JUMP);
                }

                // Update cameras.
                _cameraTime -= elapsedTime;
                if (_cameraTime <= 0)
                {
                    // Side, profile and chase each hand over to one of the other two with equal
                    // chance; a finished jump always continues as a chase shot.
                    switch (_camera)
                    {
                        case CAM_SIDE:
                            setCamera((RNG.R.nextBoolean()) ? CAM_CHASE : CAM_PROFILE);
                            break;
                        case CAM_PROFILE:
                            setCamera((RNG.R.nextBoolean()) ? CAM_SIDE : CAM_CHASE);
                            break;
                        case CAM_CHASE:
                            setCamera((RNG.R.nextBoolean()) ? CAM_SIDE : CAM_PROFILE);
                            break;
                        case CAM_JUMP:
                            setCamera(CAM_CHASE);
                            break;
                        default:
                            break;
                    }
                }

                // Update stars.
                switch (_camera)
                {
                    case CAM_SIDE:
                        for (Star s : _stars)
                        {
                            s.updateSide(elapsedTime, WIDTH, HEIGHT);
                        }
                        break;
                    case CAM_PROFILE:
                        for (Star s : _stars)
                        {
                            s.updateProfile(elapsedTime, _stars.length, WIDTH, HEIGHT);
                        }
                        break;
                    case CAM_CHASE:
                    case CAM_JUMP:
                        for (Star s : _stars)
                        {
                            s.updateChase(elapsedTime, _stars.length, WIDTH, HEIGHT);
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Draws nothing while visuals are off, even if they were loaded before, so a change to the
         * setting shows on the next frame.
         */
        private void drawVisuals(Canvas canvas)
        {
            if (_visualsLoaded && GameSettings.Visuals)
            {
                // Order matters: planet, asteroids and stations first, stars across them, then the
                // player's ship on top.
                drawLowerVisuals(canvas);
                drawStars(canvas);
                drawUpperVisuals(canvas);
            }
        }

        /**
         * Camera ids. The 0x80 marker that _camera holds before the first setCamera call matches
         * none of them.
         */
        private final static byte CAM_SIDE = 0;
        private final static byte CAM_CHASE = 2;
        private final static byte CAM_PROFILE = 3;
        private final static byte CAM_JUMP = 4;
        /**
         * Switches camera and restarts its timer. Stars are re-placed on the first call and on any
         * change to or from the side camera, because drawStars treats side stars as screen points
         * and all other stars as positions divided by depth. Changes among chase, profile and jump
         * keep the stars where they are.
         */
        public void setCamera(byte camera)
        {
            if (_camera == (byte)0x80 || camera == CAM_SIDE || _camera == CAM_SIDE)
            {
                for (Star s : _stars)
                {
                    s.init(_stars.length, camera, WIDTH, HEIGHT);
                }
            }

            _camera = camera;
            // A camera id outside the four leaves _cameraTime as it was.
            switch (_camera)
            {
                default:
                    break;
                case CAM_SIDE:
                    _cameraTime = _sideDuration;
                    break;
                case CAM_CHASE:
                    _cameraTime = _chaseDuration;
                    break;
                case CAM_PROFILE:
                    _cameraTime = _profileDuration;
                    break;
                case CAM_JUMP:
                    _cameraTime = _planetJumpDuration;
                    break;
            }
        }
        /**
         * Draws each star as a point in the side view, or in the other views as a streak from its
         * projected position toward a slightly deeper one.
         */
        private void drawStars(Canvas canvas)
        {
            switch (_camera)
            {
                case CAM_SIDE:
                    for (Star s : _stars)
                    {
                        canvas.drawPoint(s.X, s.Y, s.P);
                    }
                    break;
                case CAM_PROFILE:
                case CAM_CHASE:
                    for (Star s : _stars)
                    {
                        // Perspective projection around the screen centre: dividing by depth Z
                        // pulls distant stars toward the centre.
                        float x0 = (s.X / s.Z) + CENTER_X;
                        float y0 = (s.Y / s.Z) + CENTER_Y;
                        // The streak's far end uses depth Z + Speed/20. For X 100, Z 2 and Speed
                        // 20 the ends project to CENTER_X + 50 and CENTER_X + 33.3, a streak of
                        // about 16.7 pixels.
                        float z = s.Z + (s.Speed / 20);
                        float x1 = (s.X / z) + CENTER_X;
                        float y1 = (s.Y / z) + CENTER_Y;
                        canvas.drawLine(x0, y0, x1, y1, s.P);
                    }
                    break;
                case CAM_JUMP:
                    for (Star s : _stars)
                    {
                        float x0 = (s.X / s.Z) + CENTER_X;
                        float y0 = (s.Y / s.Z) + CENTER_Y;
                        // During a jump the extra depth is Speed times the fraction of the shot
                        // left. Streaks start at the full Speed, twenty times the chase length,
                        // and shrink to points as _cameraTime nears zero.
                        float z = s.Z + ((s.Speed * _cameraTime) / _planetJumpDuration);
                        float x1 = (s.X / z) + CENTER_X;
                        float y1 = (s.Y / z) + CENTER_Y;
                        canvas.drawLine(x0, y0, x1, y1, s.P);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Draws the player's ship image for the current camera; nothing is drawn until
         * setShipClass has loaded it.
         */
        private void drawUpperVisuals(Canvas canvas)
        {
            switch (_camera)
            {
                case CAM_SIDE:
                    if (_sideImg != null)
                    {
                        // In the side view the ship's right edge sits at the screen centre, but
                        // the ship never starts closer than 70 pixels to the left edge.
                        float x = CENTER_X - _sideImg.getWidth();
                        // Keep clear of the left edge.
                        if (x < 70)
                        {
                            x = 70;
                        }
                        float y = CENTER_Y - _sideImg.getHeight() / 2f;
                        canvas.drawBitmap(_sideImg, x, y, null);
                    }
                    break;
                case CAM_CHASE:
                case CAM_JUMP:
                    if (_backImg != null)
                    {
                        // The chase view centres the ship horizontally with its top edge on the
                        // vertical centre, so it fills the lower half of the screen.
                        float x = CENTER_X - _backImg.getWidth() / 2f;
                        float y = CENTER_Y;
                        canvas.drawBitmap(_backImg, x, y, null);
                    }
                    break;
                case CAM_PROFILE:
                    if (_profileImg != null)
                    {
                        float x = CENTER_X - _profileImg.getWidth() / 2f;
                        float y = CENTER_Y - _profileImg.getHeight() / 2f;
                        canvas.drawBitmap(_profileImg, x, y, null);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Maps a resource node class to an asteroid image in blocks of four: 4 to 7 metal, 8 to 11
         * radioactive, 12 to 15 ice, 16 to 19 dark matter. Every other value, negatives included,
         * gets rock.
         */
        private final Bitmap getNodeBitmap(byte nodeClass)
        {
            Bitmap r;
            switch (nodeClass)
            {
                case 0x04:case 0x05:case 0x06:case 0x07:
                    r = _asteroidMetal;
                    break;
                case 0x08:case 0x09:case 0x0A:case 0x0B:
                    r = _asteroidRadioactive;
                    break;
                case 0x0C:case 0x0D:case 0x0E:case 0x0F:
                    r = _asteroidIce;
                    break;
                case 0x10:case 0x11:case 0x12:case 0x13:
                    r = _asteroidDarkMatter;
                    break;
                default:
                    r = _asteroidRock;
                    break;
            }
            return r;
        }

        /**
         * Rebuilds from the current entity list, on every frame, which planet, ship and nearby
         * objects to show. It swaps the cached images when they changed and draws them in layouts
         * that depend on the camera and on the time left in the shot.
         */
        private void drawLowerVisuals(Canvas canvas)
        {
            // 0x80 means none was found. Passing it to the setters frees the old image and leaves
            // the field null, so a sector without a planet draws none.
            byte planetClass = (byte)0x80, shipClass = (byte)0x80;
            boolean starPort = false, garrison = false;

            Bitmap aster0 = null, aster1 = null, aster2 = null, aster3 = null;
            int asterCount = 0;

            for(Entity e : Game.State.getEntities())
            {
                switch(e.Type)
                {
                    case Entity.RESOURCE_NODE: // Asteroid
                        // The first four resource nodes fill slots aster0 to aster3 in list order;
                        // any further nodes are not drawn.
                        switch(asterCount++)
                        {
                            case 0:
                                aster0 = getNodeBitmap(((ResourceNode)e).Class);
                                break;
                            case 1:
                                aster1 = getNodeBitmap(((ResourceNode)e).Class);
                                break;
                            case 2:
                                aster2 = getNodeBitmap(((ResourceNode)e).Class);
                                break;
                            case 3:
                                aster3 = getNodeBitmap(((ResourceNode)e).Class);
                                break;
                            default:
                                break;
                        }
                        break;
                    case Entity.PLANET: // Planet
                        // When there are several planets, the last one in the list wins.
                        planetClass = ((Planet)e).Class;
                        break;
                    case Entity.SHIP: // Ship
                        // Only the player's own ship is shown; other ships are skipped.
                        if(Game.MyShipID == e.ID)
                        {
                            shipClass = ((Ship)e).Class;
                        }
                        break;
                    case Entity.GARRISON: // Garrison
                        garrison = true;
                        break;
                    case Entity.STARPORT: // Star port
                        starPort = true;
                        break;
                }
            }

            setPlanetClass(planetClass);
            setShipClass(shipClass);

            switch (_camera)
            {
                case CAM_SIDE:
                    if (_planetImg != null)
                    {
                        // Side-view objects move with the shot's countdown. The planet starts at
                        // CENTER_X/2 + 5/3 CENTER_X when _cameraTime is 50 and slides left to
                        // CENTER_X/2 as the countdown reaches zero.
                        float x = CENTER_X / 2f + (CENTER_X * _cameraTime / 30f);
                        float y = CENTER_Y - _planetImg.getHeight() / 2f;
                        canvas.drawBitmap(_planetImg, x, y, null);
                    }
                    if (aster0 != null)
                    {
                        // This rock moves the other way, from a quarter width past the left edge
                        // at 50 to the right edge at 0. Each slot uses its own divisor, so the
                        // layers drift at different rates.
                        float x = WIDTH - (WIDTH * (_cameraTime / 40f));
                        float y = CENTER_Y * 0.5f;
                        canvas.drawBitmap(aster0, x, y, null);
                    }
                    if (aster2 != null)
                    {
                        float x = WIDTH + (CENTER_X * (_cameraTime / 55f));
                        float y = -(float)aster2.getHeight() / 4f;
                        canvas.drawBitmap(aster2, x, y, null);
                    }
                    if (garrison || starPort)
                    {
                        // A garrison takes precedence over a star port when a sector has both.
                        float x = (CENTER_X * _cameraTime / 50f) - _portSideImg.getWidth() / 2f;
                        float y = CENTER_Y / 4f;
                        canvas.drawBitmap(garrison ? _garrisonSideImg : _portSideImg, x, y, null);
                    }
                    if (aster3 != null)
                    {
                        float x = CENTER_X / 3f - (CENTER_X * (_cameraTime / 50f));
                        float y = aster3.getHeight() / 2f;
                        canvas.drawBitmap(aster3, x, y, null);
                    }
                    if (aster1 != null)
                    {
                        float x = CENTER_X / 2f + (WIDTH * (_cameraTime / 45f));
                        float y = HEIGHT - aster1.getHeight() / 2f;
                        canvas.drawBitmap(aster1, x, y, null);
                    }
                    break;
                // The profile view shows only two rocks, in the bottom corners, 10 pixels in from
                // the edges.
                case CAM_PROFILE:
                    if (aster2 != null)
                    {
                        float x = 10f;
                        float y = HEIGHT - aster2.getHeight() - 10f;
                        canvas.drawBitmap(aster2, x, y, null);
                    }
                    if (aster3 != null)
                    {
                        float x = WIDTH - aster3.getWidth() - 10f;
                        float y = HEIGHT - aster3.getHeight() - 10f;
                        canvas.drawBitmap(aster3, x, y, null);
                    }
                    break;
                case CAM_CHASE:
                    if (_planetImg != null)
                    {
                        float x = CENTER_X - _planetImg.getWidth() / 2f;
                        float y = CENTER_Y - _planetImg.getHeight() / 2f;
                        canvas.drawBitmap(_planetImg, x, y, null);
                    }
                    if (garrison || starPort)
                    {
                        float x = CENTER_X;
                        float y = CENTER_Y / 4f;
                        canvas.drawBitmap((garrison ? _garrisonProfileImg : _portProfileImg), x, y, null);
                    }
                    if (aster0 != null)
                    {
                        canvas.drawBitmap(aster0, 10, 10, null);
                    }
                    if (aster1 != null)
                    {
                        float x = CENTER_X;
                        float y = HEIGHT - aster1.getHeight() / 2f;
                        canvas.drawBitmap(aster1, x, y, null);
                    }
                    break;
                // The jump zooms in from nothing. The planet scales from 0 at the start of the
                // 6-unit shot to full size at its end; stations and rocks appear only in the last
                // 3 units, with their own scale running from 0 to 1.
                case CAM_JUMP:
                    if (_planetImg != null)
                    {
                        canvas.save();
                        // Scaling is about the screen centre, and save and restore keep it from
                        // affecting later drawing.
                        float s = 1f - (_cameraTime / _planetJumpDuration);
                        canvas.scale(s, s, CENTER_X, CENTER_Y);
                        float x = CENTER_X - _planetImg.getWidth() / 2f;
                        float y = CENTER_Y - _planetImg.getHeight() / 2f;
                        canvas.drawBitmap(_planetImg, x, y, null);
                        canvas.restore();
                    }
                    if (_cameraTime <= _objectJumpDuration)
                    {
                        canvas.save();
                        float s = 1f - (_cameraTime / _objectJumpDuration);
                        canvas.scale(s, s, CENTER_X, CENTER_Y);
                        if (garrison || starPort)
                        {
                            float x = CENTER_X;
                            float y = CENTER_Y / 4f;
                            canvas.drawBitmap((garrison ? _garrisonProfileImg : _portProfileImg), x, y, null);
                        }
                        if (aster0 != null)
                        {
                            canvas.drawBitmap(aster0, 10, 10, null);
                        }
                        if (aster1 != null)
                        {
                            float x = CENTER_X;
                            float y = HEIGHT - aster1.getHeight() / 2f;
                            canvas.drawBitmap(aster1, x, y, null);
                        }
                        canvas.restore();
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Frees only the ship images and resets _lastShipClass so that setShipClass loads them
         * again. The planet image is left alone because the splash draws it as well.
         */
        private void recycleVisuals()
        {
            if (_sideImg != null)
            {
                _sideImg.recycle();
                _sideImg = null;
            }
            if (_backImg != null)
            {
                _backImg.recycle();
                _backImg = null;
            }
            if (_profileImg != null)
            {
                _profileImg.recycle();
                _profileImg = null;
            }
            _lastShipClass = (byte)0x80;
        }

        /**
         * Keeps one planet image, for the class last asked for. The old bitmap is recycled before
         * it is replaced, and the 0x80 marker leaves no image.
         */
        private void setPlanetClass(byte planetClass)
        {
            if (_lastPlanetClass != planetClass)
            {
                _lastPlanetClass = planetClass;

                // The field is reassigned in both branches below, so no recycled bitmap stays
                // referenced.
                if (_planetImg != null) _planetImg.recycle();

                if (planetClass == (byte)0x80)
                {
                    _planetImg = null;
                }
                else
                {
                    // Planet images are scaled to 1.2 times the screen height.
                    _planetImg = loadScaledImage(Media.getPlanetId(planetClass), HEIGHT * 1.2f);
                }
            }
        }

        /**
         * Loads all three views of the player's ship when its class changes. Media.getShipScale
         * sizes them: the profile against the screen height, the side and back against 60 percent
         * of the width.
         */
        private void setShipClass(byte shipClass)
        {
            if (_lastShipClass != shipClass)
            {
                _lastShipClass = shipClass;

                if (_profileImg != null) _profileImg.recycle();
                if (_sideImg != null) _sideImg.recycle();
                if (_backImg != null) _backImg.recycle();

                if (shipClass == (byte)0x80)
                {
                    _profileImg = _sideImg = _backImg = null;
                }
                else
                {
                    float s = Media.getShipScale(shipClass);
                    _profileImg = loadScaledImage(Media.getShipProfileId(shipClass), HEIGHT * s);
                    _sideImg = loadScaledImage(Media.getShipSideId(shipClass), (WIDTH * 0.6f) * s);
                    _backImg = loadScaledImage(Media.getShipBackId(shipClass), (WIDTH * 0.6f) * s);
                }
                Log.i(TAG, "Set new Ship Images");
            }
        }

		// Star Map.
		private void initStarMap()
		{
			// Sets up the paints and loads the tile and icon bitmaps once. recycleStarMap clears
			// the flag, so a later GAME update loads them again.
			if (_starMapLoaded == false)
			{
				_starMapLoaded = true;

				_link.setStrokeWidth(1.5f);
				_link.setColor(Color.WHITE);
				// Paint used for translucent tiles: alpha 200 out of 255.
				_alpha.setAlpha(200);

				// The name paints share a size and centred alignment and differ only in colour;
				// getRelationshipPaint picks among them.
				_corpText.setTextSize(14);
				_corpText.setColor(Utility.LTGREEN);
				_corpText.setTextAlign(Paint.Align.CENTER);

				_allianceText.setTextSize(14);
				_allianceText.setColor(Utility.LTORANGE);
				_allianceText.setTextAlign(Paint.Align.CENTER);

				_neutralText.setTextSize(14);
				_neutralText.setColor(Color.YELLOW);
				_neutralText.setTextAlign(Paint.Align.CENTER);

				_enemyText.setTextSize(14);
				_enemyText.setColor(Color.RED);
				_enemyText.setTextAlign(Paint.Align.CENTER);

				// _bigText keeps the default left alignment, so countdowns start at the tile's
				// right edge.
				_bigText.setTextSize(24);
				_bigText.setColor(Color.WHITE);

				// Tiles.
				_tileBlack = loadRawImage(R.raw.sector_black);
				// Tiles are loaded at their native size and scaled into the tile rectangle at draw
				// time.
				_tileBlue = loadRawImage(R.raw.sector_blue);
				_tileDarkRed = loadRawImage(R.raw.sector_darkred);
				_tileGreen = loadRawImage(R.raw.sector_green);
				_tileGrey = loadRawImage(R.raw.sector_grey);
				_tileOrange = loadRawImage(R.raw.sector_orange);
				_tilePurple = loadRawImage(R.raw.sector_purple);
				_tileRed = loadRawImage(R.raw.sector_red);
				_tileViolet = loadRawImage(R.raw.sector_violet);
				_tileYellow = loadRawImage(R.raw.sector_yellow);
				_tileBlueBorder = loadRawImage(R.raw.sector_blue_border);
				_tileGreenBorder = loadRawImage(R.raw.sector_green_border);
				_tileRedBorder = loadRawImage(R.raw.sector_red_border);
				_tileOrangeBorder = loadRawImage(R.raw.sector_orange_border);
				_tileVioletBorder = loadRawImage(R.raw.sector_violet_border);
				_tileYellowBorder = loadRawImage(R.raw.sector_yellow_border);
				_tileGreyBorder = loadRawImage(R.raw.sector_grey_border);

				// Icons.
				_iconPirate = loadRawImage(R.drawable.icon_skull);
				_iconHeteroclite = loadRawImage(R.drawable.icon_heteroclite);
				_iconWyrd = loadRawImage(R.drawable.icon_wyrd);
				_iconEngaged = loadRawImage(R.drawable.icon_attack);
				_iconLocked = loadRawImage(R.drawable.icon_lock);
				_iconStarPort = loadRawImage(R.raw.tile_station);
				_iconGarrison = loadRawImage(R.raw.tile_garrison);
			}
		}

		/**
		 * Per-frame map logic: it handles the one-shot centre and focus requests and applies held
		 * zoom. Otherwise it runs the return countdown and eases the scroll toward its target.
		 */
		private void updateStarMap(float elapsedTime)
		{
			if (_starMapLoaded)
			{
				if (Center)
				{
					Center = false;
					center();
				}
				if (FocusCurrent)
				{
					FocusCurrent = false;
					focusLocation(Game.MySector);
				}

				// While zooming, changeZoom snaps the offsets itself, so the easing and return
				// countdown below are skipped.
				if (ZoomIn)
				{
					changeZoom(elapsedTime);
				}
				else if (ZoomOut)
				{
					changeZoom(-elapsedTime);
				}
				else
				{
					// Drift back to the current sector after a while.
					if (!Dragging && !InfoMode)
					{
						// The countdown runs only while not dragging and not in info mode. When it
						// crosses zero, the map's target is set back to the current sector.
						if (_returnTime > 0)
						{
							_returnTime -= elapsedTime;
							if (_returnTime <= 0)
							{
								focusLocation(Game.MySector);
							}
						}
					}

					// Each update closes a share of the remaining distance equal to twice the
					// elapsed time: with 100 pixels left and elapsedTime 0.05 the scroll moves 10.
					// Within 0.1 pixel on both axes it snaps to the target.
					float xDif = _targetOffsetX - _offsetX;
					float yDif = _targetOffsetY - _offsetY;
					if ((Math.abs(xDif) <= 0.1f) && (Math.abs(yDif) <= 0.1f))
					{
						_offsetX = _targetOffsetX;
						_offsetY = _targetOffsetY;
					}
					else
					{
						_offsetX += (xDif * elapsedTime) * 2f;
						_offsetY += (yDif * elapsedTime) * 2f;
					}
				}
			}
		}

		/**
		 * Colours a player's name by relation to the local player. If either has no corporation
		 * the name is neutral yellow; the same corporation gives green, a shared alliance orange,
		 * and anything else red. Corporations and alliances are compared by reference.
		 */
		private Paint getRelationshipPaint(ClientPlayer myPlayer, ClientPlayer test)
		{
			if (myPlayer.Corp == null || test.Corp == null)
			{
				return _neutralText;
			}
			else if (myPlayer.Corp == test.Corp)
			{
				return _corpText;
			}
			else if (myPlayer.Corp.Alliance != null && test.Corp.Alliance != null && myPlayer.Corp.Alliance == test.Corp.Alliance)
			{
				return _allianceText;
			}
			else
			{
				return _enemyText;
			}
		}

		/**
		 * Draws the visible part of the sector grid. Each tile gets a base pass chosen by zoom
		 * level, then a detail pass for visibility and ownership, then names, selection border,
		 * resource, star port and status icons. Several branches end the tile early with continue.
		 */
		private void drawStarMap(Canvas canvas)
		{
			if (_starMapLoaded)
			{
				final ClientPlayer myPlayer = Game.getMyPlayer();

				// Keeps tiles whose centre lies up to one spacing outside the screen, since their
				// links and enlarged planet images can still reach into view.
				float xLowerBound = -_tileSpacing;
				float yLowerBound = -_tileSpacing;
				float xUpperBound = WIDTH + _tileSpacing;
				float yUpperBound = HEIGHT + _tileSpacing;

				// Created once per frame and reset for each tile.
				final RectF dstBase = new RectF();
				final RectF dstPlanet = new RectF();
				final RectF dstStarPort = new RectF();
				final RectF dstAsteroid = new RectF();
				final RectF dstIcon = new RectF();

				float x, y;
				int tileX, tileY;
				// The loop counters are floats so the screen position math needs no casts; tileX
				// and tileY hold the same values as ints for the array lookup.
				for (y = 0; y < Settings.MapSize; y++)
				{
					// Find y Coord.
					tileY = (int) (y);
					float tileScreenY = (y * _tileSpacing) - _offsetY - _tileOffset;

					if (tileScreenY < yLowerBound)
					{
						// Do Nothing.
					}
					else if (tileScreenY >= yUpperBound)
					{
						// Screen y grows with the row index, so once one row is past the bound
						// every later row is too, and the loop ends.
						break;
					}
					else
					{
						for (x = 0; x < Settings.MapSize; x++)
						{
							tileX = (int) (x);
							final float tileScreenX = (x * _tileSpacing) - _offsetX - _tileOffset;

							if (tileScreenX < xLowerBound)
							{
								// Do Nothing.
							}
							else if (tileScreenX >= xUpperBound)
							{
								break;
							}
							else
							{
								// Sectors are indexed [column][row].
								final ClientSector sector = Game.Sectors[tileX][tileY];

								// Base Image.
								dstBase.set(tileScreenX - _tileOffset, tileScreenY - _tileOffset, tileScreenX + _tileOffset, tileScreenY + _tileOffset);
								// Above 15 pixels a tile is drawn in full detail along with its
								// links. At or below 15 a plain coloured tile is drawn, and most
								// sectors stop there.
								if(_tileSize > 15)
								{
                                    // Link Lines: east, south, south-east, south-west.
                                    if (sector.Links[3])
                                    {
                                        // Each line runs from this tile's centre to the
                                        // neighbour's centre, one spacing away.
                                        canvas.drawLine(tileScreenX, tileScreenY, tileScreenX + _tileSpacing, tileScreenY, _link);
                                    }
                                    if (sector.Links[5])
                                    {
                                        canvas.drawLine(tileScreenX, tileScreenY, tileScreenX, tileScreenY + _tileSpacing, _link);
                                    }
                                    if (sector.Links[4])
                                    {
                                        canvas.drawLine(tileScreenX, tileScreenY, tileScreenX + _tileSpacing, tileScreenY + _tileSpacing, _link);
                                    }
                                    if (sector.Links[6])
                                    {
                                        canvas.drawLine(tileScreenX, tileScreenY, tileScreenX - _tileSpacing, tileScreenY + _tileSpacing, _link);
                                    }
								}
                                else if (Game.MySector == sector)
                                {
                                    // When zoomed out, the current sector and course sectors get a
                                    // plain tile here but do not continue, so they also run the
                                    // detail pass below.
                                    canvas.drawBitmap(_tileGreen, null, dstBase, null);
                                }
                                else if (sector.IsInCourse)
                                {
                                    canvas.drawBitmap(_tileYellow, null, dstBase, null);
                                }
                                else if (sector.Status == SectorStatus.PIRATE
                                    || sector.Status == SectorStatus.WYRD
                                    || sector.Status == SectorStatus.HETEROCLITE)
                                {
                                    // Zoomed out: plain tile only.
                                    canvas.drawBitmap(_tileRed, null, dstBase, _alpha);
                                    // Hostile sectors get a translucent red tile and skip all
                                    // further drawing.
                                    continue;
                                }
                                else
                                {
                                    // Zoomed out: plain tile only.
                                    switch (sector.Visibility)
                                    {
                                        case ClientSector.UNEXPLORED:
                                            if (InfoMode)
                                            {
                                                canvas.drawBitmap(_tileGrey, null, dstBase, _alpha);
                                            }
                                            // Unexplored sectors show only in info mode, and when
                                            // zoomed out only as a faint grey tile.
                                            continue;
                                        case ClientSector.ENCOUNTERED:
                                            canvas.drawBitmap(_tileGrey, null, dstBase, _alpha);
                                            continue;
                                        case ClientSector.EXPLORED:
                                            switch (sector.Class)
                                            {
                                                case SectorClass.PROTECTED:
                                                    canvas.drawBitmap(_tileBlue, null, dstBase, null);
                                                    break;
                                                case SectorClass.NEUTRAL:
                                                    canvas.drawBitmap(_tileGrey, null, dstBase, null);
                                                    break;
                                                case SectorClass.CONTESTED:
                                                    canvas.drawBitmap(_tileBlack, null, dstBase, null);
                                                    break;
                                            }
                                            // Explored tiles show only their class colour when
                                            // zoomed out; an unknown class draws nothing.
                                            continue;
                                    }
                                }

								// Detail pass. Tile colour priority throughout: the current sector
								// is green, then a course sector yellow, then a colour from class
								// or ownership.
								switch (sector.Visibility)
								{
									case ClientSector.UNEXPLORED:
										if (InfoMode)
										{
											canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileGrey, null, dstBase, _alpha);
										}
										// Unexplored sectors end here even in info mode, so they
										// never show names or icons.
										continue;
									// Encountered sectors get only a faint tile but go on to names
									// and icons.
									case ClientSector.ENCOUNTERED:
										canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileGrey, null, dstBase, _alpha);
										break;
									case ClientSector.EXPLORED:
									{
										// Unowned explored sectors are coloured by class. Sol also
										// gets an enlarged planet image behind a translucent tile.
										if (sector.Alliance == null && sector.Corporation == null)
										{
											switch (sector.Class)
											{
												case SectorClass.PROTECTED:
                                                    if(sector.isSol())
                                                    {
                                                        dstPlanet.set(dstBase);
                                                        // A negative inset grows the rectangle by half a
                                                        // tile on every side, doubling it: with 40 pixel
                                                        // tiles the planet covers 80 by 80 around the same
                                                        // centre.
                                                        dstPlanet.inset(-_tileOffset, -_tileOffset);
                                                        // Loaded through getIcon, so only the first size
                                                        // requested for this id is ever loaded.
                                                        Bitmap earthIcon = getIcon(R.raw.large_planet_terrestrial, 75f);
                                                        canvas.drawBitmap(earthIcon, null, dstPlanet, null);
                                                        canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileBlue, null, dstBase, _alpha);
                                                    }
                                                    else
                                                    {
                                                        canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileBlue, null, dstBase, null);
                                                    }
													break;
												case SectorClass.NEUTRAL:
													canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileGrey, null, dstBase, null);
													break;
												case SectorClass.CONTESTED:
													canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow : _tileBlack, null, dstBase, null);
													break;
											}
										}
										else
										{
									         // Planet.
                                            dstPlanet.set(dstBase);
                                            dstPlanet.inset(-_tileOffset, -_tileOffset);

                                            if (sector.Alliance != null)
											{
												// Alliance-held sectors show the alliance's planet
												// image in the enlarged square.
												Bitmap planetIcon = getIcon(Media.getPlanetId(sector.Alliance.PlanetClass), 75f);
                                                canvas.drawBitmap(planetIcon, null, dstPlanet, null);

                                                // Without a corporation, the tile is orange when the
                                                // local player's corporation belongs to that
                                                // alliance and dark red otherwise, drawn translucent
                                                // over the planet.
                                                if(sector.Corporation == null)
                                                {
                                                    canvas.drawBitmap((Game.MySector == sector) ? _tileGreen : sector.IsInCourse ? _tileYellow :
                                                                    (myPlayer.Corp != null && myPlayer.Corp.Alliance == sector.Alliance) ? _tileOrange : _tileDarkRed, null, dstBase, _alpha);
                                                }
											}
											if (sector.Corporation != null)
											{
												// With a corporation, the tile is orange for the
												// player's own corporation or one in the same
												// alliance and dark red otherwise. It is translucent
												// only when an alliance planet lies underneath.
												if (Game.MySector == sector)
												{
													canvas.drawBitmap(_tileGreen, null, dstBase, sector.Alliance == null ? null : _alpha);
												}
												else if (sector.IsInCourse)
												{
													canvas.drawBitmap(_tileYellow, null, dstBase, sector.Alliance == null ? null : _alpha);
												}
												else if (myPlayer.Corp != null
														&& (myPlayer.Corp == sector.Corporation || (myPlayer.Corp.Alliance != null && myPlayer.Corp.Alliance == sector.Corporation.Alliance)))
												{
													canvas.drawBitmap(_tileOrange, null, dstBase, sector.Alliance == null ? null : _alpha);
												}
												else
												{
													canvas.drawBitmap(_tileDarkRed, null, dstBase, sector.Alliance == null ? null : _alpha);
												}

                                                // The garrison image uses the same enlarged square
                                                // as the planet.
                                                canvas.drawBitmap(_iconGarrison, null, dstPlanet, null);

												if (sector.Corporation.GarrisonLock)
												{
                                                    dstIcon.set(dstBase);
                                                    // Inset by a quarter tile on each side, the lock
                                                    // fills the middle half of the tile: 20 by 20 on a
                                                    // 40 pixel tile.
                                                    dstIcon.inset(_iconOffset, _iconOffset);
													canvas.drawBitmap(_iconLocked, null, dstIcon, null);
												}
											}
										}
										break;
									}
								}

								// Players
								if (sector.Players.isEmpty() == false)
								{
									// Names stack downward from the tile's bottom edge, one text
									// height (14 pixels) apart, each coloured by relation to the
									// local player.
									float textY = dstBase.bottom;
									float textX = dstBase.centerX();
									for (ClientPlayer p : sector.Players.values())
									{
										// Draw Name.
                                        textY += _corpText.getTextSize();
										canvas.drawText(p.Name, textX, textY, getRelationshipPaint(myPlayer, p));
									}
								}

                                // The info selection overlay takes precedence over the orange
                                // border that marks sectors with players.
                                if (InfoMode && sector == InfoSector)
								{
									canvas.drawBitmap(_tileViolet, null, dstBase, null);
								}
								else if (sector.Players.isEmpty() == false)
								{
									canvas.drawBitmap(_tileOrangeBorder, null, dstBase, null);
								}

								// Mining
								if (sector.ResourceNodeClass >= 0)
								{
                                    dstAsteroid.set(dstBase);
                                    // Shifted a quarter tile right and up, the asteroid sits at
                                    // the tile's upper right, drawn at full tile size.
                                    dstAsteroid.offset(_iconOffset, -_iconOffset);
                                    // Uses the same large asteroid bitmaps as the visuals, scaled
                                    // down into the tile rectangle.
                                    Bitmap nodeIcon = getNodeBitmap(sector.ResourceNodeClass);
                                    canvas.drawBitmap(nodeIcon, null, dstAsteroid, null);
								}

									// Starport
									if (sector.HasStarPort)
									{
                                        dstStarPort.set(dstBase);
                                        // The star port icon goes a quarter tile left and up.
                                        dstStarPort.offset(-_iconOffset, -_iconOffset);
                                        canvas.drawBitmap(_iconStarPort, null, dstStarPort, null);
									}

									// Status markers: hostile statuses add a red border and a
									// full-size icon shifted a quarter tile right and down.
									switch (sector.Status)
									{
										case SectorStatus.PIRATE: // Pirate
											// Border.
											canvas.drawBitmap(_tileRedBorder, null, dstBase, null);

											// Icon.
                                            dstIcon.set(dstBase);
                                            dstIcon.offset(_iconOffset, _iconOffset);
											canvas.drawBitmap(_iconPirate, null, dstIcon, null);
											break;
										case SectorStatus.HETEROCLITE: // Heteroclite
											// Border.
											canvas.drawBitmap(_tileRedBorder, null, dstBase, null);

											// Icon.
                                            dstIcon.set(dstBase);
                                            dstIcon.offset(_iconOffset, _iconOffset);
											canvas.drawBitmap(_iconHeteroclite, null, dstIcon, null);
											break;
										case SectorStatus.WYRD: // Wyrd
											// Border.
											canvas.drawBitmap(_tileRedBorder, null, dstBase, null);

											// Icon.
                                            dstIcon.set(dstBase);
                                            dstIcon.offset(_iconOffset, _iconOffset);
											canvas.drawBitmap(_iconWyrd, null, dstIcon, null);
											break;
										case SectorStatus.ENGAGED: // Engaged
                                        {
                                            // Icon.
                                            dstIcon.set(dstBase);
                                            dstIcon.offset(_iconOffset, _iconOffset);
                                            // Shifting a quarter tile and then insetting a quarter
                                            // gives a half-size icon spanning from the tile centre
                                            // to its lower right corner.
                                            dstIcon.inset(_iconOffset, _iconOffset);
                                            canvas.drawBitmap(_iconEngaged, null, dstIcon, null);
                                            // Time left in whole seconds by integer division,
                                            // written below the tile's lower right corner: 12345
                                            // milliseconds shows 12.
                                            canvas.drawText(Integer.toString(sector.StatusTimeMilis / 1000), dstBase.right, dstBase.bottom + _iconOffset, _bigText);
                                            break;
                                        }
                                        case SectorStatus.LOCKDOWN:
                                        case SectorStatus.PRE_ENGAGE:
                                        case SectorStatus.POST_ENGAGE: // Locked
                                        {
                                            // Icon.
                                            dstIcon.set(dstBase);
                                            dstIcon.offset(_iconOffset, _iconOffset);
                                            dstIcon.inset(_iconOffset, _iconOffset);
                                            canvas.drawBitmap(_iconLocked, null, dstIcon, null);
                                            canvas.drawText(Integer.toString(sector.StatusTimeMilis / 1000), dstBase.right, dstBase.bottom + _iconOffset, _bigText);
                                            break;
                                        }
									}

								}
							}
						}
					}
				}
			}

		/**
		 * Returns a cached scaled bitmap per resource id. The size matters only on the first call
		 * for an id; later calls get the cached image whatever size they pass.
		 */
		private Bitmap getIcon(int id, float size)
		{
			Bitmap icon = _icons.get(id);
			if (icon == null)
			{
				icon = loadScaledImage(id, size);
				_icons.put(id, icon);
			}
			return icon;
		}

		/**
		 * Resets zoom to 80 pixel spacing and 40 pixel tiles, aims at the current sector and jumps
		 * there without easing. It also clears any held zoom requests.
		 */
		public void center()
		{
			// Reset zoom level.
			ZoomIn = false;
			ZoomOut = false;
			_tileSpacing = 80;
			_tileSize = 40;
			_tileOffset = _tileSize / 2f;
			_iconOffset = _tileSize / 4f;

			// Start offset.
			focusLocation(Game.MySector);

			// Snapping both offsets skips the eased pan that updateStarMap would otherwise
			// perform.
			_offsetX = _targetOffsetX;
			_offsetY = _targetOffsetY;
		}

		/**
		 * Does nothing for a null sector, which leaves the current target in place.
		 */
		private void focusLocation(ClientSector sector)
		{
			if (sector != null)
			{
				focusLocation(sector.X, sector.Y);
			}
		}

		private void focusLocation(float x, float y)
		{
			// Cancels any pending return, because the view is now aimed at a chosen place.
			_returnTime = 0;
			// Chosen so the tile's centre lands on the screen centre. Column 5 with spacing 80,
			// _tileOffset 20 and CENTER_X 400 gives -20, and the draw formula 5 * 80 - (-20) - 20
			// puts the tile at 400.
			_targetOffsetX = ((x * _tileSpacing) - CENTER_X) - _tileOffset;
			_targetOffsetY = ((y * _tileSpacing) - CENTER_Y) - _tileOffset;
		}

		/**
		 * Column under the screen centre, found with the same conversion as a tap. With _offsetX
		 * -20 and the numbers above, (400 - 20 + 40 + 20) / 80 = 5.5, which truncates to 5.
		 */
		public int getNearestX()
		{
			float x = CENTER_X + _offsetX;
			x += (_tileSpacing / 2f) + _tileOffset;
			return (int)(x / _tileSpacing);
		}

		/**
		 * Row under the screen centre, computed the same way as getNearestX.
		 */
		public int getNearestY()
		{
			float y = CENTER_Y + _offsetY;
			y += (_tileSpacing / 2f) + _tileOffset;
			return (int)(y / _tileSpacing);
		}

		/**
		 * Scales spacing and tile size by 1 + elapsedTime, so a negative value zooms out, then
		 * re-aims and snaps so the tile that was under the centre stays there. With elapsedTime
		 * 0.05, 80 and 40 become 84 and 42.
		 */
		private void changeZoom(float elapsedTime)
		{
			int x = getNearestX();
			int y = getNearestY();

			_tileSpacing = _tileSpacing + (_tileSpacing * elapsedTime);
			_tileSize = _tileSize + (_tileSize * elapsedTime);
			_tileOffset = _tileSize / 2f;
			_iconOffset = _tileSize / 4f;

			_targetOffsetX = ((x * _tileSpacing) - CENTER_X) - _tileOffset;
			_targetOffsetY = ((y * _tileSpacing) - CENTER_Y) - _tileOffset;

			_offsetX = _targetOffsetX;
			_offsetY = _targetOffsetY;

			// Zooming restarts the return countdown, so the map stays put for RETURN_TIME after
			// the zoom ends.
			_returnTime = RETURN_TIME;
		}

		/**
		 * Frees every star map bitmap and the icon cache; the cleared flag makes initStarMap load
		 * them again.
		 */
		private void recycleStarMap()
		{
			_starMapLoaded = false;

			if (_tileBlack != null)
			{
				_tileBlack.recycle();
				_tileBlack = null;
			}
			if (_tileBlue != null)
			{
				_tileBlue.recycle();
				_tileBlue = null;
			}
			if (_tileDarkRed != null)
			{
				_tileDarkRed.recycle();
				_tileDarkRed = null;
			}
			if (_tileGreen != null)
			{
				_tileGreen.recycle();
				_tileGreen = null;
			}
			if (_tileGrey != null)
			{
				_tileGrey.recycle();
				_tileGrey = null;
			}
			if (_tileOrange != null)
			{
				_tileOrange.recycle();
				_tileOrange = null;
			}
			if (_tilePurple != null)
			{
				_tilePurple.recycle();
				_tilePurple = null;
			}
			if (_tileRed != null)
			{
				_tileRed.recycle();
				_tileRed = null;
			}
			if (_tileViolet != null)
			{
				_tileViolet.recycle();
				_tileViolet = null;
			}
			if (_tileYellow != null)
			{
				_tileYellow.recycle();
				_tileYellow = null;
			}
			if (_tileBlueBorder != null)
			{
				_tileBlueBorder.recycle();
				_tileBlueBorder = null;
			}
			if (_tileGreenBorder != null)
			{
				_tileGreenBorder.recycle();
				_tileGreenBorder = null;
			}
			if (_tileRedBorder != null)
			{
				_tileRedBorder.recycle();
				_tileRedBorder = null;
			}
			if (_tileOrangeBorder != null)
			{
				_tileOrangeBorder.recycle();
				_tileOrangeBorder = null;
			}
			if (_tileVioletBorder != null)
			{
				_tileVioletBorder.recycle();
				_tileVioletBorder = null;
			}
			if (_tileYellowBorder != null)
			{
				_tileYellowBorder.recycle();
				_tileYellowBorder = null;
			}
			if (_tileGreyBorder != null)
			{
				_tileGreyBorder.recycle();
				_tileGreyBorder = null;
			}
			if (_iconPirate != null)
			{
				_iconPirate.recycle();
				_iconPirate = null;
			}
			if (_iconHeteroclite != null)
			{
				_iconHeteroclite.recycle();
				_iconHeteroclite = null;
			}
			if (_iconWyrd != null)
			{
				_iconWyrd.recycle();
				_iconWyrd = null;
			}
			if (_iconEngaged != null)
			{
				_iconEngaged.recycle();
				_iconEngaged = null;
			}
			if (_iconLocked != null)
			{
				_iconLocked.recycle();
				_iconLocked = null;
			}
			if (_iconStarPort != null)
			{
				_iconStarPort.recycle();
				_iconStarPort = null;
			}
			if (_iconGarrison != null)
			{
				_iconGarrison.recycle();
				_iconGarrison = null;
			}

            // Cached icons are recycled and dropped together, so getIcon never hands out a freed
            // bitmap.
            if (!_icons.isEmpty())
			{
				for (Bitmap bm : _icons.values())
				{
					bm.recycle();
				}
				_icons.clear();
			}
		}

        // Splash Screen //
		private void initSplash()
		{
			// Builds the splash scene once per load, and only while visuals are on; otherwise
			// nothing is loaded, and updateSplash and drawSplash do nothing.
			if (_splashLoaded == false && GameSettings.Visuals)
			{
				// Init textures.
				_splashLoaded = true;

                // Ship sizes.
                float sizeA = WIDTH * 0.1f;
                // Ship image widths per layer as fractions of the screen width; the large ship is
                // wider than the screen.
                float sizeB = WIDTH * 0.2f;
                float sizeC = WIDTH * 0.3f;
                float sizeD = WIDTH * 1.7f;

                // Picks three ship classes from 0 to 6 and redraws all three until they are
                // distinct, so each layer shows a different ship.
                byte shipA = (byte)RNG.R.nextInt(7);
                byte shipB = (byte)RNG.R.nextInt(7);
                byte shipC = (byte)RNG.R.nextInt(7);
                while (shipA == shipB || shipA == shipC || shipB == shipC)
                {
                    shipA = (byte)RNG.R.nextInt(7);
                    shipB = (byte)RNG.R.nextInt(7);
                    shipC = (byte)RNG.R.nextInt(7);
                }

                // Load ships.
                setPlanetClass((byte)RNG.R.nextInt(10));
                // The planet picked just above goes through setPlanetClass, so its cached class
                // carries over to the in-game visuals, which replace it only when the class
                // differs.
                _shipA = loadScaledImage(Media.getShipSideId(shipA), sizeA);
                _shipB = loadScaledImage(Media.getShipSideId(shipB), sizeB);
                _shipC = loadScaledImage(Media.getShipSideId(shipC), sizeC);
                _shipD = loadScaledImage(R.raw.large_battleship_side, sizeD);

				// Title / Logo
				_title = loadScaledImage(R.raw.title, WIDTH);
				_logo = loadRawImage(R.raw.whalesong);

				// Ships.
				for (int i = 0; i < _shipsBack.length; i++)
				{
					// All ships in a layer share one bitmap; recycleSplash frees it once and drops
					// the ship objects.
					_shipsBack[i] = new SideShip(_shipA);
				}
				for (int i = 0; i < _shipsMid.length; i++)
				{
					_shipsMid[i] = new SideShip(_shipB);
				}
				for (int i = 0; i < _shipsFront.length; i++)
				{
					_shipsFront[i] = new SideShip(_shipC);
				}

				// Init objects.
				_titleY = -_title.getHeight() * 2;
				// Starting positions, alongside the title placed two of its heights above the
				// screen: the planet at 80 percent of the width, the large ship three screen
				// widths plus its own width off the left edge, and the logo just past the right
				// edge.
				_planetX = WIDTH * 0.8f;
				_bigShipX = -_shipD.getWidth() - (WIDTH * 3);
				_bigShipY = HEIGHT / 2f - _shipD.getHeight() / 2f;
				_whaleX = WIDTH;
				_whale = false;

				// Rock x positions are random across up to 2, 1.5 and 1.2 screen widths, and y may
				// start up to 20 pixels above the top.
				_asteroidAX = RNG.R.nextFloat() * WIDTH * 2f;
				_asteroidBX = RNG.R.nextFloat() * WIDTH * 1.5f;
				_asteroidCX = RNG.R.nextFloat() * WIDTH * 1.2f;

				_asteroidAY = (RNG.R.nextFloat() * HEIGHT) - 20f;
				_asteroidBY = (RNG.R.nextFloat() * HEIGHT) - 20f;
				_asteroidCY = (RNG.R.nextFloat() * HEIGHT) - 20f;

				_starPortX = WIDTH;
				_starPortY = HEIGHT / 4f;
			}
		}

		/**
		 * Moves every splash object at its own speed per elapsed time unit and wraps the looping
		 * ones; the title and logo slide in only once.
		 */
		private void updateSplash(float elapsedTime)
		{
			if (_splashLoaded)
			{
				// Perpetual loop.
				if (_planetX < -_planetImg.getWidth())
				{
					// The planet drifts left and reappears at the right edge once it is fully off
					// the left.
					_planetX = WIDTH;
				}
				// The large ship travels right at 150 per unit and returns to its far-left start
				// once it passes the right edge.
				if (_bigShipX >= WIDTH)
				{
					_bigShipX = -_shipD.getWidth() - (WIDTH * 3);
				}

				_planetX -= 10 * elapsedTime;
				_bigShipX += 150 * elapsedTime;
				// The title slides down at 15 per unit until its bottom meets the screen bottom.
				// The first update after that starts the logo and plays the whale sound exactly
				// once.
				if (_titleY < (HEIGHT - _title.getHeight()))
				{
					_titleY += 15 * elapsedTime;
				}
				else if (_whale == false)
				{
					_whale = true;
					Sound.whalesong();
				}
				_starPortX -= 16 * elapsedTime;
				if (_starPortX < -_portProfileImg.getWidth())
				{
					_starPortX = WIDTH + _portProfileImg.getWidth();
				}

				// The logo then slides left at 75 per unit until it is fully on screen against the
				// right edge.
				if (_whale && _whaleX > (WIDTH - _logo.getWidth()))
				{
					_whaleX -= 75 * elapsedTime;
				}

				// Rock speeds of 12, 20 and 30 give depth. A rock that leaves the left edge
				// re-enters at the right with a new random height; all three test against the rock
				// image's width because all of them draw it.
				_asteroidAX -= 12 * elapsedTime;
				_asteroidBX -= 20 * elapsedTime;
				_asteroidCX -= 30 * elapsedTime;
				if (_asteroidAX < -_asteroidRock.getWidth())
				{
					_asteroidAX = WIDTH;
					_asteroidAY = (RNG.R.nextFloat() * HEIGHT);
				}
				if (_asteroidBX < -_asteroidRock.getWidth())
				{
					_asteroidBX = WIDTH;
					_asteroidBY = (RNG.R.nextFloat() * HEIGHT);
				}
				if (_asteroidCX < -_asteroidRock.getWidth())
				{
					_asteroidCX = WIDTH;
					_asteroidCY = (RNG.R.nextFloat() * HEIGHT);
				}

				// Update Stars.
				for (int i = 0; i < _stars.length; i++)
				{
					// Splash stars move as side-view stars whatever the current camera is.
					_stars[i].updateSide(elapsedTime, WIDTH, HEIGHT);
				}
				for (SideShip s : _shipsBack)
				{
					// The ship layers share SideShip logic but scale time by 0.4, 0.6 and 1, so
					// nearer layers move faster.
					s.update(0.4f * elapsedTime);
				}
				for (SideShip s : _shipsMid)
				{
					s.update(0.6f * elapsedTime);
				}
				for (SideShip s : _shipsFront)
				{
					s.update(elapsedTime);
				}

			}
		}

		/**
		 * Painter's order from far to near: planet, station, back ships, first rock, stars, middle
		 * ships, second rock, front ships, third rock, large ship, then title and logo.
		 */
		private void drawSplash(Canvas canvas)
		{
			if (_splashLoaded && GameSettings.Visuals)
			{
				// Planet.
				canvas.drawBitmap(_planetImg, _planetX, HEIGHT / 2f - _planetImg.getHeight() / 2f, null);

				// Port
				canvas.drawBitmap(_garrisonProfileImg, _starPortX, _starPortY, null);

				// Back Ships.
				for (SideShip s : _shipsBack)
				{
					s.draw(canvas);
				}
				// Rock.
				canvas.drawBitmap(_asteroidRock, _asteroidAX, _asteroidAY, null);

				// Stars.
				for (Star s : _stars)
				{
					canvas.drawPoint(s.X, s.Y, s.P);
				}

				// Mid Ships.
				for (SideShip s : _shipsMid)
				{
					s.draw(canvas);
				}
				// Rock.
				canvas.drawBitmap(_asteroidRock, _asteroidBX, _asteroidBY, null);

				// Front Ships.
				for (SideShip s : _shipsFront)
				{
					s.draw(canvas);
				}
				// Rock.
				canvas.drawBitmap(_asteroidRock, _asteroidCX, _asteroidCY, null);

				// Draw big Ship
				canvas.drawBitmap(_shipD, _bigShipX, _bigShipY, null);

				// Title
				canvas.drawBitmap(_title, 0, _titleY, null);

				// Whale
				if (_whale)
				{
					canvas.drawBitmap(_logo, _whaleX, 0, null);
				}

			}
		}

		/**
		 * Frees the splash-only bitmaps and drops the ship objects. The planet, station and
		 * asteroid images stay, because other layers draw them.
		 */
		private void recycleSplash()
		{
			_splashLoaded = false;

			if (_shipA != null)
			{
				_shipA.recycle();
				_shipA = null;
			}
			if (_shipB != null)
			{
				_shipB.recycle();
				_shipB = null;
			}
			if (_shipC != null)
			{
				_shipC.recycle();
				_shipC = null;
			}
			if (_shipD != null)
			{
				_shipD.recycle();
				_shipD = null;
			}
			if (_title != null)
			{
				_title.recycle();
				_title = null;
			}
			if (_logo != null)
			{
				_logo.recycle();
				_logo = null;
			}

			for (int i = 0; i < _shipsBack.length; i++)
			{
				_shipsBack[i] = null;
			}
			for (int i = 0; i < _shipsMid.length; i++)
			{
				_shipsMid[i] = null;
			}
			for (int i = 0; i < _shipsFront.length; i++)
			{
				_shipsFront[i] = null;
			}

		}

		/**
		 * A ship that crosses the splash screen left to right at its own random speed and respawns
		 * behind the left edge after leaving on the right.
		 */
		class SideShip
		{
			public SideShip(Bitmap bm)
			{
				_bm = bm;
				reset();
			}

			/**
			 * Speeds fall between 30 and 110 per time unit, before the layer's time scale is
			 * applied.
			 */
			private final static float _minSpeed = 30f;
			private final static float _maxSpeed = 80f;
			private float _x;
			private float _y;
			private float _speed;
			private final Bitmap _bm;

			public void update(float elapsedTime)
			{
				_x += (_speed * elapsedTime);
				// Respawns once its left edge passes the right screen edge.
				if (_x > WIDTH)
				{
					reset();
				}
			}

			private void reset()
			{
				// The ship's right edge starts between half a screen width and one and a half
				// widths left of the screen, so new ships enter at staggered times. The y range
				// lets the ship's centre fall anywhere on the screen height.
				_x = -RNG.R.nextFloat() * WIDTH - _bm.getWidth() - WIDTH / 2f;
				_y = (RNG.R.nextFloat() * HEIGHT) - (_bm.getHeight() / 2f);
				_speed = (RNG.R.nextFloat() * _maxSpeed) + _minSpeed;
			}

			public void draw(Canvas canvas)
			{
				canvas.drawBitmap(_bm, _x, _y, null);
			}
		}
	}

	// CONSTANTS //
    private final static float _planetJumpDuration = 6;
    /**
     * Shot lengths in elapsed-time units: a jump lasts 6, with objects growing in over its last 3,
     * and side, chase and profile shots last 50, 20 and 8.
     */
    private final static float _objectJumpDuration = 3;
    private final static float _sideDuration = 50;
    private final static float _chaseDuration = 20;
    private final static float _profileDuration = 8;

	/**
	 * Delay after a release or a zoom before the map drifts back to the current sector.
	 */
	private final static float RETURN_TIME = 4;
}
