/*
 * Plays the game's short effects through one shared SoundPool and its looping background track
 * through a MediaPlayer, all from static state. init stores the Context and preloads the effects.
 * The public event methods each pick a resource and a playback rate, then call playSound, which
 * loads on demand, lets each resource sound at most once per 300 ms and scales by the sound level.
 * Sound and music levels are kept within 0 to 3 and mapped to player volumes by getSoundVolume and
 * getMusicVolume. recycle releases both players and drops the Context, so nothing plays again
 * until init is called.
 */
package mitetor.client;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import mitetor.library.NpcClass;
import mitetor.library.RNG;

public final class Sound {
	
	/**
	 * Level 0 to 3 as set by setSOUND; 0 also blocks effects from loading or playing, and makes
	 * playMusic stop any track.
	 */
	private static byte SOUND_VOLUME = 3;
	private static byte MUSIC_VOLUME = 3;
	
	/**
	 * Null before init and after recycle; loadSound and playMusic do nothing while it is null.
	 */
	private static Context _context;
	
	/**
	 * Created lazily by loadSound with at most 4 simultaneous streams; released and set to null by
	 * recycle.
	 */
	private static SoundPool _soundPool;
	/**
	 * Maps a raw resource id to the sample id returned by SoundPool.load; those sample ids are
	 * valid only in the pool that issued them.
	 */
	private static final HashMap<Integer, Integer> _soundMap = new HashMap<Integer, Integer>();
	private static final HashMap<Integer, Long> _lastPlayTime = new HashMap<Integer, Long>();
	
	private static MediaPlayer _musicPlayer;
	/**
	 * Resource id of the track in _musicPlayer, or Integer.MIN_VALUE when none, so playMusic can
	 * tell whether a request is already playing.
	 */
	private static int _playingMusic = Integer.MIN_VALUE;
	
	
	public static final byte getSOUND() {
		return SOUND_VOLUME;
	}
	
	
	public static final byte getMUSIC() {
		return MUSIC_VOLUME;
	}
	
	
	/**
	 * Clamps vol to 0..3 (7 becomes 3, -2 becomes 0) and applies the new volume to a running track
	 * at once. Dropping to 0 only silences the track, and raising it from 0 does not start one;
	 * that is left to playMusic.
	 */
	public static final void setMUSIC(byte vol) {
		if (vol <= 0) {
			vol = 0;
		} else if (vol > 3) {
			vol = 3;
		}
		try {
			MUSIC_VOLUME = vol;
			if (_musicPlayer != null) _musicPlayer.setVolume(getMusicVolume(), getMusicVolume());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Clamps vol to 0..3 like setMUSIC. Effects already loaded stay in the pool, but at 0
	 * loadSound refuses every request, so no effect plays.
	 */
	public static final void setSOUND(byte vol) {
		if (vol <= 0) {
			vol = 0;
		} else if (vol > 3) {
			vol = 3;
		}
		SOUND_VOLUME = vol;
	}
	
	
	public static final void init(Context context) {
		try {
			_context = context;
			preload();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Returns to the state before init: later effect and music calls do nothing until init
	 * supplies a Context again.
	 */
	public static final void recycle() {
		try {
			_context = null;
			if (_soundPool != null) _soundPool.release();
			_soundPool = null;
			// The maps are cleared with the pool because their sample ids would not be valid in a
			// new pool.
			_soundMap.clear();
			_lastPlayTime.clear();
			stopMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * When the sound level is 0 at init, loadSound skips every one of these, and playSound loads
	 * each later on first use.
	 */
	private static final void preload() {
		//APP
        loadSound(R.raw.tic);
        loadSound(R.raw.beep);
        loadSound(R.raw.info);
        loadSound(R.raw.on);
        loadSound(R.raw.off);
        loadSound(R.raw.alert);
        loadSound(R.raw.chat);
        loadSound(R.raw.credits);
        //COMBAT
        loadSound(R.raw.explosion);
        loadSound(R.raw.fighter_attack);
        //NPC
        loadSound(R.raw.heteroclite_attack);
        loadSound(R.raw.heteroclite_warp);
        loadSound(R.raw.heteroclite_hit);
        loadSound(R.raw.heteroclite_die);
        //SHIPS
        loadSound(R.raw.ship_warp);
        loadSound(R.raw.ship_attack);
        loadSound(R.raw.ship_die);
        loadSound(R.raw.ship_harvest);
        loadSound(R.raw.blaster_a);
        loadSound(R.raw.blaster_b);
        loadSound(R.raw.ship_warp_chop);
	}
	
	
	/**
	 * Returns true when the resource is in the pool or has just been queued for loading, false
	 * when there is no Context or the sound level is 0. SoundPool loads asynchronously, so a
	 * sample queued here may not be ready for the play that follows.
	 */
	private static final boolean loadSound(final int  resId) {
		boolean result = true;
		if (_context == null || SOUND_VOLUME <= 0) {
			result = false;
		} else {
			if (_soundPool == null) {
				// A fresh pool makes any stored sample ids and timestamps stale, so both maps
				// start empty.
				_lastPlayTime.clear();
				_soundMap.clear();
				_soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			}
			if (!_soundMap.containsKey(resId)) {
				_soundMap.put(resId, _soundPool.load(_context, resId, 1));
			}
		}
		return result;
	}
	
	
	/**
	 * rate is the SoundPool playback rate, which the library keeps within 0.5 to 2.0; 1 is normal
	 * speed, lower is slower and deeper.
	 */
	private static final void playSound(final int resId, final float rate) {
		try {
			if (loadSound(resId)) {
				Long lastTime = _lastPlayTime.get(resId);
				// Throttle is per resource, not per caller: a ship_warp played at t=1000 ms blocks
				// every other ship_warp request, from shipJump, npcJump or earthJump, until after
				// t=1300. The timestamp is stored only when a play goes ahead.
				if (lastTime == null || lastTime < System.currentTimeMillis() - 300) {
					_lastPlayTime.put(resId, System.currentTimeMillis());
					final float volume = getSoundVolume();
					if (volume > 0.0f) {
						_soundPool.play(_soundMap.get(resId), volume, volume, 1, 0, rate);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static final void playMusic() {
		playMusic(R.raw.sanctorum);
	}
	
	public static final void stopMusic() {
		try {
			// Cleared first so the next playMusic with any id builds a new player.
			_playingMusic = Integer.MIN_VALUE;
			if (_musicPlayer != null) _musicPlayer.release();
			_musicPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Music needs both music and sound levels above 0; otherwise any playing track stops. A track
	 * loops until stopped, and asking for the track already playing leaves it running rather than
	 * restarting it.
	 */
	private static void playMusic(final int resId) {
		try {
			if (_context != null && MUSIC_VOLUME > 0 && SOUND_VOLUME > 0) {
				// Skipping when the id matches keeps a running track from restarting each time
				// music is requested.
				if (_playingMusic != resId) {
					stopMusic();
					_playingMusic = resId;
					_musicPlayer = MediaPlayer.create(_context, resId);
					_musicPlayer.setVolume(getMusicVolume(), getMusicVolume());
					_musicPlayer.setLooping(true);
					_musicPlayer.start();
				}
			} else {
				stopMusic();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps the 0..3 level to a player volume: 0 gives 0.0, 1 gives 0.2, 3 gives 0.8, and 2 falls
	 * to the default 0.4.
	 */
	private static float getMusicVolume() {
		float result;
		switch (MUSIC_VOLUME) {
		case 0: result = 0.0f; break;//OFF
		case 1: result = 0.2f; break;//LOW
		case 3: result = 0.8f; break;//HIGH
		default: result = 0.4f; break;//MED
		}
		return result;
	}
	
	/**
	 * Same scheme for effects: 0.0, 0.25, 1.0, and 0.5 for level 2.
	 */
	private static float getSoundVolume() {
		float result;
		switch (SOUND_VOLUME) {
		case 0: result = 0.0f; break;//OFF
		case 1: result = 0.25f; break;//LOW
		case 3: result = 1.0f; break;//HIGH
		default: result = 0.5f; break;//MED
		}
		return result;
	}
	
	
	
	public static final void tic() {
		playSound(R.raw.tic, 1f);
	}
	public static final void whalesong() {
		playSound(R.raw.heteroclite_die, 0.8f);
	}
	public static final void alert() {
		playSound(R.raw.alert, 1f);
	}
	public static final void beep() {
		playSound(R.raw.beep, 1f);
	}
	public static final void info() {
		playSound(R.raw.info, 1f);
	}
	public static final void on() {
		playSound(R.raw.on, 1f);
	}
	public static final void off() {
		playSound(R.raw.off, 1f);
	}
	/**
	 * Rate falls from 1.3 at type 0 to 0.7 at type 12; type 9 uses the chop sample at 1.1, and
	 * type 3 or any unlisted type gets 1.15.
	 */
	public static final void shipJump(final byte type) {
		switch (type) {
		case 0:
			playSound(R.raw.ship_warp, 1.3f); break;
		case 1:
			playSound(R.raw.ship_warp, 1.25f); break;
		case 2:
			playSound(R.raw.ship_warp, 1.2f); break;
		case 4:
			playSound(R.raw.ship_warp, 1.05f); break;
		case 5:
			playSound(R.raw.ship_warp, 1.0f); break;
		case 6:
			playSound(R.raw.ship_warp, 0.95f); break;
		case 7:
			playSound(R.raw.ship_warp, 0.9f); break;
		case 8:
			playSound(R.raw.ship_warp, 0.85f); break;
		case 9:
			playSound(R.raw.ship_warp_chop, 1.1f); break;
		case 10:
			playSound(R.raw.ship_warp, 0.8f); break;
		case 11:
			playSound(R.raw.ship_warp, 0.75f); break;
		case 12:
			playSound(R.raw.ship_warp, 0.7f); break;
		default:
			playSound(R.raw.ship_warp, 1.15f); break;
		}
	}
	/**
	 * Rate falls from 1.5 at type 0 to 0.7 at type 8, with type 5 and unlisted types at 1.0; type
	 * 9 uses the fighter sample and 10 to 12 the blaster samples.
	 */
	public static final void shipAttack(final byte type) {
		switch (type) {
		case 0:
			playSound(R.raw.ship_attack, 1.5f); break;
		case 1:
			playSound(R.raw.ship_attack, 1.4f); break;
		case 2:
			playSound(R.raw.ship_attack, 1.3f); break;
		case 3:
			playSound(R.raw.ship_attack, 1.2f); break;
		case 4:
			playSound(R.raw.ship_attack, 1.1f); break;
		case 6:
			playSound(R.raw.ship_attack, 0.9f); break;
		case 7:
			playSound(R.raw.ship_attack, 0.8f); break;
		case 8:
			playSound(R.raw.ship_attack, 0.7f); break;
		case 9:
			fighterAttack(0.8f); break;
		case 10:
			playSound(R.raw.blaster_a, 1.0f); break;
		case 11:
			playSound(R.raw.blaster_b, 0.9f); break;
		case 12:
			playSound(R.raw.blaster_b, 0.5f); break;
		default:
			playSound(R.raw.ship_attack, 1.0f); break;
		}
	}
	/**
	 * Each case adds up to 0.15 of random pitch so repeated deaths differ; type 0 plays between
	 * 1.4 and 1.55, and type 3 or any unlisted type between 1.1 and 1.25.
	 */
	public static final void shipDie(final byte type) {
		switch (type) {
		case 0:
			playSound(R.raw.ship_die, 1.4f + RNG.R.nextFloat() * 0.15f); break;
		case 1:
			playSound(R.raw.ship_die, 1.3f + RNG.R.nextFloat() * 0.15f); break;
		case 2:
			playSound(R.raw.ship_die, 1.2f + RNG.R.nextFloat() * 0.15f); break;
		case 4:
			playSound(R.raw.ship_die, 1.0f + RNG.R.nextFloat() * 0.15f); break;
		case 5:
			playSound(R.raw.ship_die, 0.9f + RNG.R.nextFloat() * 0.15f); break;
		case 6:
			playSound(R.raw.ship_die, 0.8f + RNG.R.nextFloat() * 0.15f); break;
		case 7:
			playSound(R.raw.ship_die, 0.7f + RNG.R.nextFloat() * 0.15f); break;
		case 8:
		case 9:
			playSound(R.raw.ship_die, 0.6f + RNG.R.nextFloat() * 0.15f); break;
		case 10:
		case 11:
		case 12:
			playSound(R.raw.ship_die, 0.5f + RNG.R.nextFloat() * 0.15f); break;
		default:
			playSound(R.raw.ship_die, 1.1f + RNG.R.nextFloat() * 0.15f); break;
		}
	}
	/**
	 * Shares the harvest sample with shipHarvest, so the two also share its 300 ms throttle.
	 */
	public static final void repair() {
		playSound(R.raw.ship_harvest, 1.5f);
	}
	public static final void shipHarvest(final byte type) {
		switch (type) {
		case 0:
			playSound(R.raw.ship_harvest, 1.2f); break;
		case 1:
			playSound(R.raw.ship_harvest, 1.15f); break;
		case 2:
			playSound(R.raw.ship_harvest, 1.1f); break;
		case 4:
			playSound(R.raw.ship_harvest, 1.0f); break;
		case 5:
			playSound(R.raw.ship_harvest, 0.95f); break;
		case 6:
			playSound(R.raw.ship_harvest, 0.9f); break;
		case 7:
			playSound(R.raw.ship_harvest, 0.85f); break;
		case 8:
		case 9:
			playSound(R.raw.ship_harvest, 0.8f); break;
		case 10:
		case 11:
		case 12:
			playSound(R.raw.ship_harvest, 0.75f); break;
		default:
			playSound(R.raw.ship_harvest, 1.05f); break;
		}
	}
	/**
	 * Organic classes use the warp sample with up to 0.15 random pitch, ship classes reuse
	 * shipJump with a fixed type, and the BIO group uses the chop sample. A type matching no case
	 * plays nothing, as there is no default.
	 */
	public static final void npcJump(final byte type) {
		switch (type) {
		case NpcClass.Drone:
			playSound(R.raw.heteroclite_warp, 1.3f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Warrior:
			playSound(R.raw.heteroclite_warp, 0.9f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Defender:
			playSound(R.raw.heteroclite_warp, 0.8f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Predator:
			playSound(R.raw.heteroclite_warp, 0.7f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Queen:
			playSound(R.raw.heteroclite_warp, 0.6f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.King:
		case NpcClass.Hive:
			playSound(R.raw.heteroclite_warp, 0.5f + RNG.R.nextFloat() * 0.15f); break;
		//SHIPS
		case NpcClass.Raider:
			shipJump((byte) 0); break;
		case NpcClass.Bandit:
			shipJump((byte) 1); break;
		case NpcClass.Outlaw:
			shipJump((byte) 2); break;
		case NpcClass.Hijacker:
			// Ship type 3 has no case in shipJump, so it plays at the default rate of 1.15.
			shipJump((byte) 3); break;
		case NpcClass.Brigand:
			shipJump((byte) 7); break;
		case NpcClass.Prowler:
			shipJump((byte) 8); break;
		case NpcClass.Marauder:
			shipJump((byte) 10); break;
		case NpcClass.Corsair:
			shipJump((byte) 11); break;
		case NpcClass.Enforcer:
		case NpcClass.Stronghold:
			shipJump((byte) 12); break;
		//////////////////////BIO//////////////////////
		case NpcClass.Colonizer:
			playSound(R.raw.ship_warp_chop, 1.2f); break;
		case NpcClass.Wayfarer:
			playSound(R.raw.ship_warp_chop, 1.1f); break;
		case NpcClass.Invader:
			playSound(R.raw.ship_warp_chop, 1.0f); break;
		case NpcClass.Assassin:
			playSound(R.raw.ship_warp_chop, 0.9f); break;
		case NpcClass.Reaper:
		case NpcClass.SeedWorld:
			playSound(R.raw.ship_warp_chop, 0.8f); break;
		}
	}
	/**
	 * All seven organic classes share one attack sample at a random rate from 0.6 up to 1.25; ship
	 * classes go through shipAttack and BIO classes through fighterAttack.
	 */
	public static final void npcAttack(final byte type) {
		switch (type) {
		case NpcClass.Drone:
		case NpcClass.Warrior:
		case NpcClass.Defender:
		case NpcClass.Predator:
		case NpcClass.Queen:
		case NpcClass.King:
		case NpcClass.Hive:
			playSound(R.raw.heteroclite_attack, 0.6f + RNG.R.nextFloat() * 0.65f); break;
		//SHIPS
		case NpcClass.Raider:
			shipAttack((byte) 0); break;
		case NpcClass.Bandit:
			shipAttack((byte) 1); break;
		case NpcClass.Outlaw:
			shipAttack((byte) 2); break;
		case NpcClass.Hijacker:
			shipAttack((byte) 3); break;
		case NpcClass.Brigand:
			shipAttack((byte) 7); break;
		case NpcClass.Prowler:
			shipAttack((byte) 8); break;
		case NpcClass.Marauder:
			shipAttack((byte) 10); break;
		case NpcClass.Corsair:
			shipAttack((byte) 11); break;
		case NpcClass.Enforcer:
		case NpcClass.Stronghold:
			shipAttack((byte) 12); break;
		//////////////////////BIO//////////////////////
		case NpcClass.Colonizer:
			fighterAttack(1.1f); break;
		case NpcClass.Wayfarer:
			fighterAttack(1.0f); break;
		case NpcClass.Invader:
			fighterAttack(0.9f); break;
		case NpcClass.Assassin:
			fighterAttack(0.8f); break;
		case NpcClass.Reaper:
			fighterAttack(0.7f); break;
		case NpcClass.SeedWorld:
			fighterAttack(0.6f); break;
		}
	}
	/**
	 * BIO classes share ship death sounds; Colonizer, for example, plays as ship type 2 like
	 * Outlaw.
	 */
	public static final void npcDie(final byte type) {
		switch (type) {
		case NpcClass.Drone:
			playSound(R.raw.heteroclite_die, 1.3f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Warrior:
			playSound(R.raw.heteroclite_die, 0.9f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Defender:
			playSound(R.raw.heteroclite_die, 0.8f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Predator:
			playSound(R.raw.heteroclite_die, 0.7f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Queen:
			playSound(R.raw.heteroclite_die, 0.6f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.King:
		case NpcClass.Hive:
			playSound(R.raw.heteroclite_die, 0.5f + RNG.R.nextFloat() * 0.15f); break;
		//SHIPS
		case NpcClass.Raider:
			shipDie((byte) 0); break;
		case NpcClass.Bandit:
			shipDie((byte) 1); break;
		case NpcClass.Outlaw:
		case NpcClass.Colonizer:
			shipDie((byte) 2); break;
		case NpcClass.Hijacker:
		case NpcClass.Wayfarer:
			shipDie((byte) 3); break;
		case NpcClass.Brigand:
			shipDie((byte) 7); break;
		case NpcClass.Prowler:
		case NpcClass.Invader:
			shipDie((byte) 8); break;
		case NpcClass.Marauder:
		case NpcClass.Assassin:
			shipDie((byte) 10); break;
		case NpcClass.Corsair:
			shipDie((byte) 11); break;
		case NpcClass.Enforcer:
		case NpcClass.Stronghold:
		case NpcClass.Reaper:
		case NpcClass.SeedWorld:
			shipDie((byte) 12); break;
		}
	}
	/**
	 * Only organic classes have a hit sound; every other type plays nothing.
	 */
	public static final void npcHit(final byte type) {
		switch (type) {
		case NpcClass.Drone:
			playSound(R.raw.heteroclite_hit, 1.3f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Warrior:
			playSound(R.raw.heteroclite_hit, 0.9f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Defender:
			playSound(R.raw.heteroclite_hit, 0.8f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Predator:
			playSound(R.raw.heteroclite_hit, 0.7f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.Queen:
			playSound(R.raw.heteroclite_hit, 0.6f + RNG.R.nextFloat() * 0.15f); break;
		case NpcClass.King:
		case NpcClass.Hive:
			playSound(R.raw.heteroclite_hit, 0.5f + RNG.R.nextFloat() * 0.15f); break;
		}
	}
	public static final void explosion() {
		playSound(R.raw.explosion, 0.65f + RNG.R.nextFloat() * 0.75f);
	}
	/**
	 * speed is the base rate and up to 0.2 is added, so speed 0.8 plays between 0.8 and 1.0.
	 */
	public static final void fighterAttack(final float speed) {
		playSound(R.raw.fighter_attack, speed + RNG.R.nextFloat() * 0.2f);
	}
	public static final void defensePlatformAttack() {
		playSound(R.raw.ship_attack, 0.7f);
	}
	/**
	 * Slowest chop playback, at the SoundPool lower bound of 0.5.
	 */
	public static final void earthJump() {
		playSound(R.raw.ship_warp_chop, 0.5f);
	}
	public static final void credits() {
		playSound(R.raw.credits, 1f);
	}
	public static final void chat() {
		playSound(R.raw.chat, 1f);
	}
}
