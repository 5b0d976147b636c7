/*
 * Keeps a registry of BaseScene objects keyed by scene id in one static instance and switches the
 * engine's current scene between them. All static methods except notifySceneChange dereference
 * instance, so init must run first. A switch hides the outgoing scene, records its id as
 * previousSceneId, sets the new scene on the engine, notifies the optional listener and then calls
 * prepare on the new scene.
 */
package com.zensarel.game.fw.resource;

import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.c.BaseScene;

import java.util.Enumeration;
import java.util.Hashtable;

import org.andengine.util.call.Callback;

public class SceneManager
{
	public interface OnSceneChangeListener
	{
		public void onSceneChanged(int sceneId);
	}

	private Hashtable<Integer, BaseScene> scenes;

	private RGame game;

	private static SceneManager instance;

	private OnSceneChangeListener listener;

	/**
	 * Stays -1 until the first switch or notifySceneChange records an outgoing scene.
	 */
	private int previousSceneId = -1;

	private SceneManager(RGame game)
	{
		this.game = game;
		scenes = new Hashtable<Integer, BaseScene>();
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseScene> T getSceneOfType(int sceneId, Class<T> type)
	{
		// Matches the exact class only, so a scene that is a subclass of type gives null.
		BaseScene scene = instance.scenes.get(sceneId);

		if (scene != null && scene.getClass() == type)
		{
			return (T) scene;
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	public static <T extends BaseScene> T findSceneByClass(Class<T> klass)
	{
		BaseScene scene;

		// Hashtable key order is unspecified, so with several scenes of the same class any one of
		// them may be returned.
		for (Enumeration<Integer> e = instance.scenes.keys(); e.hasMoreElements();)
		{
			scene = instance.scenes.get(e.nextElement());

			if (scene.getClass() == klass)
			{
				return (T) scene;
			}
		}

		return null;
	}

	public static SceneManager getInstance()
	{
		return instance;
	}

	public static void removeScene(int id)
	{
		instance.scenes.remove(id);
	}

	public static void showSceneById(int id, boolean loading, Callback<Void> sceneListener)
	{
		showScene(getScene2(id), loading, sceneListener);
	}

	public static void init(RGame game)
	{
		instance = new SceneManager(game);
	}

	public static void addScene(BaseScene scene)
	{
		// A scene whose id is already registered replaces the earlier one.
		instance.scenes.put(scene.getSceneId(), scene);
	}

	public static void showScene(BaseScene scene, boolean loading, Callback<Void> sceneListener)
	{
		// A null scene, such as an unknown id passed to showSceneById, is ignored; otherwise the
		// engine must already show a BaseScene, since it is cast and its onHidden is called.
		if (scene != null)
		{
			BaseScene baseScene = (BaseScene) instance.game.getEngine().getScene();
			baseScene.onHidden();
			instance.previousSceneId = baseScene.getSceneId();

			instance.game.getEngine().setScene(scene);

			if (instance.listener != null)
			{
				instance.listener.onSceneChanged(scene.getSceneId());
			}

			// prepare runs after the listener has been told of the change.
			scene.prepare(loading, sceneListener);
		}
	}

	public static void setSceneChangeListener(OnSceneChangeListener listener)
	{
		instance.listener = listener;
	}

	public static int getPreviousSceneId()
	{
		return instance.previousSceneId;
	}

	public static BaseScene getScene2(int sceneId)
	{
		return instance.scenes.get(sceneId);
	}

	/**
	 * Same as getScene2.
	 */
	public static BaseScene getScene(int sceneId)
	{
		return getScene2(sceneId);
	}

	public static void showScene(BaseScene scene)
	{
		showScene(scene, false, null);
	}

	public static boolean isSceneActive(int type)
	{
		// An unregistered id gives null here and throws NullPointerException.
		return getScene2(type).equals(instance.game.getEngine().getScene());
	}

	public static void setPreviousSceneId(int previousSceneId)
	{
		instance.previousSceneId = previousSceneId;
	}

	public static void showSceneByIdWithoutCallback(int id)
	{
		showSceneById(id, false, null);
	}

	/**
	 * Records the current scene as previous and notifies the listener without changing the
	 * engine's scene.
	 */
	public static void notifySceneChange(int sceneId)
	{
		if (instance != null)
		{
			BaseScene scene = (BaseScene) instance.game.getEngine().getScene();
			instance.previousSceneId = scene.getSceneId();

			if (instance.listener != null)
			{
				instance.listener.onSceneChanged(sceneId);
			}
		}
	}

}
