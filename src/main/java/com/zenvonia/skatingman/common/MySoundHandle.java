/*
 * Loads and plays the game's audio through one lazily created instance. Construction runs init,
 * which blocks until both background tracks are loaded through the shared AssetManager. It then
 * opens the stone loop as a separately created Music and loads the short effects into a map keyed
 * by bare name. Play, volume and unload calls find effects in that map by name. Most public
 * methods do nothing while MyGlobal.isLittlePhone is true.
 */
package com.zenvonia.skatingman.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.HashMap;
import java.util.Map;

public class MySoundHandle {

	public static final String BasePath = "audio/";
	public static final String SuffixOgg = ".ogg";//所有短音效的后缀
	public static final String SuffixWav = ".wav";

	/**
	 * Bare effect names; the asset path is BasePath + name + suffix, e.g. "audio/s_jump2.ogg",
	 * while playSound takes only the bare name.
	 */
	public static String[] SoundNameOgg = {
		"s_dead_crash",
		"s_dead_crash2",
		"s_dead_fall",
		"s_dead_human",
		"s_dead_thorn2",
		"s_fall",
		"s_gold2",
		"s_item",
		"s_jump2",
		"s_stone2",//石头滚
		"s_buy",//购买成功音效
		"s_button"//按钮音效
	};
	
	public static String[] SoundNameWav = {
		"m_game",//游戏背景音乐
		"m_main"//主菜单背景音乐
	};
	

	public static Music curMusic = null;//当前播放的音乐
	public static Music bgmusic1 = null;//主菜单背景音乐
	public static Music bgmusic2 = null;//游戏背景音乐
	
	public static Music stoneMusic;//石头滚动音效

	/**
	 * Set from MyGlobal.manager in init; loadSound and unloadSound ask it whether an effect is
	 * already loaded.
	 */
	private AssetManager manager;//Assets管理器
	
	private boolean isPlayingBGM = false;//是否正在播放背景音乐

	/**
	 * Keys carry no path or suffix, so one name loaded with two different suffixes would share a
	 * single entry.
	 */
	private final Map<String, Sound> sounds = new HashMap<String, Sound>();//短音效的映射

	private static MySoundHandle instance = null;
	
	public void setAssetManager(AssetManager manager)
	{
		this.manager = manager;
	}

	/**
	 * Cleared once init finishes, so a later init call neither reloads the tracks nor opens a
	 * second stone Music.
	 */
	private boolean isNotInit = true;
	private MySoundHandle() {
		init();
	}

	// 初始化管理器，加载所有音乐
	public void init() {
		if(!MyGlobal.isLittlePhone) {
		setAssetManager(MyGlobal.manager);
			if (isNotInit) {
				//先加载2个音频
				manager.load(BasePath + "m_main.ogg", Music.class);
				manager.load(BasePath + "m_game.ogg", Music.class);
				// finishLoading blocks until both queued tracks are ready; without it the
				// manager.get calls below would fail on assets not yet loaded.
				manager.finishLoading();
				bgmusic1 = manager.get(BasePath + "m_main.ogg");
				bgmusic2 = manager.get(BasePath + "m_game.ogg");
				//加载石头滚动声音
				stoneMusic = Gdx.audio.newMusic(Gdx.files.internal(BasePath+"s_stone2.ogg"));

				System.out.println("\ufffd\ufffd\ufffd\ufffdBGM\ufffd\ufffd\u0534");
				//再加载短音效
				loadSounds(SoundNameOgg, SuffixOgg);
				isNotInit = false;
			} 
		}
	}

	public void loadSounds(String[] names) {
		if(!MyGlobal.isLittlePhone) {
		for (String name : names) {
			loadSound(name);
		}
		}
	}

	public void loadSounds(String[] names, String suffix) {
		if(!MyGlobal.isLittlePhone) {
		for (String name : names) {
			loadSound(name, suffix);
		}
		}
	}

	public void loadSound(String name) {
		if(!MyGlobal.isLittlePhone) {
		loadSound(name, SuffixOgg);
		}
	}

	public void loadSound(String name, String suffix) {
		if(!MyGlobal.isLittlePhone) {
		// A name already in the map is skipped, so loading the same effect twice is harmless.
		if (!sounds.containsKey(name)) {
			Sound tmpSound = null;
			// An asset the manager already holds is reused; otherwise it is queued, loading is
			// forced to finish, and then the asset is fetched.
			if (manager != null
					&& manager.isLoaded(BasePath + name + suffix, Sound.class)) {
				tmpSound = manager.get(BasePath + name + suffix, Sound.class);
				System.out.println("\ufffd\ufffd\u0427\ufffd\ufffd\u0534\ufffd\u047e\ufffd\ufffd\ufffd\ufffd\ufffd: " + name+suffix);
			} else {
				manager.load(BasePath + name + suffix, Sound.class);
				MyGlobal.manager.finishLoading();
				tmpSound = manager.get(BasePath + name + suffix, Sound.class);
				System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0427\ufffd\ufffd\u0534: " + name+suffix);
			}
			sounds.put(name, tmpSound);
		}
		}
	}

	/**
	 * An unknown name only prints a message; volume goes straight to Sound.play, whose range is 0
	 * to 1.
	 */
	public void playSound(String name, float volume) {
		if(!MyGlobal.isLittlePhone) {
		Sound s = sounds.get(name);
		if (s != null) {
			s.play(volume);
		} else
			System.out.println("\ufffd\ufffd\u0427\u00fb\ufffd\u043c\ufffd\ufffd\u063d\ufffd\ufffd\ufffd:" + name);
		}
	}
	
	public void playButtonSound(){
		playSound("s_button", MyGlobal.soundVolume);
	}
	
	public void playBuySound(){
		playSound("s_buy", MyGlobal.soundVolume);
	}

	/**
	 * soundid is the id returned by an earlier Sound.play; names not in the map are ignored.
	 */
	public void setVolume(String name, long soundid, float volume) {
		if(!MyGlobal.isLittlePhone) {
		Sound s = sounds.get(name);
		if (s != null)
			s.setVolume(soundid, volume);
		}
	}

	public void unloadSound(String name, String suffix) {
		if(!MyGlobal.isLittlePhone) {
		System.out.println("\u0436\ufffd\ufffd\ufffd\ufffd\u0427\ufffd\ufffd\u0534:" + name+suffix);
		Sound s = sounds.get(name);
		// Effects the manager holds are released through unload, and any others are disposed
		// directly. Removing the map entry afterwards lets a later loadSound load the effect
		// again.
		if (s != null) {
			// 判断音效是否被管理器管理
			if (manager != null
					&& manager.isLoaded(BasePath + name + suffix, Sound.class))
				manager.unload(BasePath + name + suffix);
			else {
				s.dispose();
			}
			sounds.remove(name);
		}
		}
	}

	public void unloadSounds(String[] names, String suffix) {
		if(!MyGlobal.isLittlePhone) {
		for (String name : names) {
			unloadSound(name, suffix);
		}
		}
	}
	

	/**
	 * 单例模式
	 */
	public static MySoundHandle getInstance() {
		// The first call runs the constructor and, with it, init's blocking loads.
		if (instance == null) {
			instance = new MySoundHandle();
		}
		return instance;
	}

	/**
	 * 销毁单例
	 */
	public static void releaseInstance() {
		if (instance != null) {
			// destroy runs before the reference is cleared, so the next getInstance builds a new
			// handle and reloads the short effects.
			instance.destroy();
			instance = null;
		}
	}

	/**
	 * 销毁方法
	 */
	public void destroy() {
		// The short sounds and the stone loop are released; both background tracks stay loaded
		// in the static fields.
		unloadSounds(SoundNameOgg, SuffixOgg);
		if (stoneMusic != null) stoneMusic.dispose();
	}
	
	
	public boolean isPlayingBGM(){
		return this.isPlayingBGM;
	}

	public void PlayBGM1() {
		if(!MyGlobal.isLittlePhone) {
		// A background volume of exactly 0 leaves the track unstarted. Both tracks are stopped
		// first so that only one loop plays.
		if (MyGlobal.bgmVolume != 0.0f && bgmusic1 != null) {
			// 停止两个
			bgmusic1.stop();
			bgmusic2.stop();
			bgmusic1.setVolume(MyGlobal.bgmVolume);
			bgmusic1.setLooping(true);
			bgmusic1.play();

			System.out.println("play");
			System.out.println("bgmusic1:" + bgmusic1);
		}
		}
	}

	public void PlayBGM2() {
		if(!MyGlobal.isLittlePhone) {
		// Mirrors PlayBGM1 with the two tracks swapped.
		if (MyGlobal.bgmVolume != 0.0f && bgmusic2 != null) {
			// 停止两个
			bgmusic2.stop();
			bgmusic1.stop();
			bgmusic2.setVolume(MyGlobal.bgmVolume);
			bgmusic2.setLooping(true);
			bgmusic2.play();
			System.out.println("play");
			System.out.println("bgmusic2:" + bgmusic2);
		}
		}
	}
	
	/**
	 * Uses stop rather than pause, so the next PlayBGM1 starts the track from the beginning.
	 */
	public void StopBGM1() {
		if(!MyGlobal.isLittlePhone) {
		if (bgmusic1 != null) {
			bgmusic1.stop();
			System.out.println("stop");
			System.out.println("bgmusic1:" + bgmusic1);
		}
		}
	}

	public void StopBGM2() {
		if(!MyGlobal.isLittlePhone) {
		if (bgmusic2 != null) {
			bgmusic2.stop();
			System.out.println("stop");
			System.out.println("bgmusic2:" + bgmusic2);
		}
		}
	}
	
	public void StopStone(){
		if (stoneMusic != null) {
			stoneMusic.stop();
			System.out.println("stop");
			System.out.println("stone");
		}
	}
	
	/**
	 * Loops at the effects volume rather than the background volume; setStonevolume can change it
	 * while it plays.
	 */
	public void PlayStone(){
		if (stoneMusic != null) {
			stoneMusic.setLooping(true);
			stoneMusic.setVolume(MyGlobal.soundVolume);
			stoneMusic.play();
			System.out.println("play");
			System.out.println("stone");
		}
	}

	public void setStonevolume(float volume){
		if (stoneMusic != null) {
			stoneMusic.setVolume(volume);
		}
	}
	
}
