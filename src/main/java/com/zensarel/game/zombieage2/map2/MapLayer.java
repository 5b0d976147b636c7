/*
 * Builds and drives a horizontally scrolling world map of seven maps, each with seven level
 * sprites, a bobbing check-point marker, a row of page dots, a map name, a progress count and an
 * infection-level star row. The static tables from loadData must exist before the constructor
 * runs, because it places every level, hotspot and star slot from them. refresh and navigate read
 * progress and lock state from AdManager, then route through selectMap, moveToMap, selectLevel,
 * switchLevel and focusLevel. Those methods share currentMap, lastMap, mapIndex, levelIndex and
 * cursor. Map and level changes are reported to an optional MapListener.
 */
package com.zensarel.game.zombieage2.map2;

import com.zensarel.game.controller.focus.HintIndicator;
import com.zensarel.game.controller.focus.Highlightable;
import com.zensarel.game.fw.activity.RGame;
import com.zensarel.game.fw.resource.FontCache;
import com.zensarel.game.fw.resource.TextureCache;
import com.zensarel.game.fw.scroll.ScissorEntity;
import com.zensarel.game.fw.sprite.RegionSprite;
import com.zensarel.game.zombieage2.ui.GameLayer;
import com.zensarel.game.zombieage2.data.AdManager;
import com.zensarel.game.zombieage2.data.MapInfo;
import com.zensarel.game.zombieage2.data.Mission;
import com.zensarel.game.zombieage2.hud.LevelSprite;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.color.Color;
import org.andengine.util.modifier.ease.EaseQuadIn;
import org.andengine.util.modifier.ease.EaseQuadOut;

/**
 * Only one map shows at a time: maps sit side by side in mapContainer, which is shifted left by
 * index times mapWidth behind a clip the size of one map.
 */
public class MapLayer extends GameLayer {

	/**
	 * Per map, fourteen values: x then y for each of the seven levels, in scaled pixels relative
	 * to that map's left edge.
	 */
	private static float[][] positions;
	/**
	 * Per map, three values per level, read as x, y and an int passed to LevelSprite.setStarSlot.
	 */
	private static float[][] starSlots;
	/**
	 * Flat list of 49 rows, one per level, indexed as 7 * map + level; rows vary in length and
	 * each is passed whole to setHotspot.
	 */
	private static float[][] hotspots;
	/**
	 * Map and level of the last selectLevel call; levelIndex becomes -1 after switchLevel or
	 * focusLevel, which makes reselectLevel do nothing.
	 */
	private int mapIndex;
	MapListener listener;
	int currentMap;
	private Sprite[] stars = new Sprite[10];
	private TiledSprite[] mapPoints = new TiledSprite[7];
	LevelSprite[][] levels = new LevelSprite[7][7];
	UncoloredSprite[] mapImages = new UncoloredSprite[7];
	boolean scrolling;
	/**
	 * Set by showCheckPoint to the map current at that moment, so it names the map of the last
	 * shown marker; -1 until the first one.
	 */
	int lastMap = -1;
	int mapWidth;
	private int mapHeight;
	private UncoloredSprite frame;
	IEntity mapContainer;
	private CheckPointSprite checkPoint;
	private int levelIndex;

	private Text nameText;
	private Text progressText;
	private Text infectionLabel;
	private UncoloredSprite[] lockIcons = new UncoloredSprite[7];

	public MapLayer() {
		super(TextureCache.getRegion("map_frame1.png"), RGame.vbo);
		// Both sizes are truncated to int after scaling, and mapWidth is the step between map
		// origins and scroll targets.
		mapWidth = (int) (428 * RGame.SCALE_FACTOR);
		mapHeight = (int) (248 * RGame.SCALE_FACTOR);

		VertexBufferObjectManager vbo = RGame.vbo;

		// Attached after mapsContent below, so it draws over the clipped maps.
		frame = new MapBackground(this,
				15 * RGame.SCALE_FACTOR,
				15 * RGame.SCALE_FACTOR, TextureCache.getRegion("map_frame3.png"), vbo);

		Entity mapsContent = new Entity(18 * RGame.SCALE_FACTOR,
				18.5f * RGame.SCALE_FACTOR);
		attachChild(mapsContent);

		// Clips drawing to one map's area, hiding the neighbouring maps inside the wider
		// mapContainer.
		ScissorEntity scissorEntity = new ScissorEntity(0, 0,
				mapWidth, mapHeight);
		mapsContent.attachChild(scissorEntity);

		mapContainer = new Entity();
		scissorEntity.attachChild(mapContainer);

		// frame on top of the maps
		attachChild(frame);

		// map's image + position of levels
		for (int i = 0; i < 7; i++) {
			// Map i starts at i * mapWidth; with 428 unscaled, map 2 sits at 856 * SCALE_FACTOR.
			mapImages[i] = new UncoloredSprite(i * mapWidth, 0,
					TextureCache.getRegion("maps" + (i + 1) + ".png"), vbo);
			mapContainer.attachChild(mapImages[i]);

			MapInfo mapInfo = AdManager.getInstance().getMapInfo(i);
			// init levels
			for (int j = 0; j < 7; j++) {
				// Level x is the map's origin plus its table x, so the level moves with the map
				// when mapContainer scrolls.
				levels[i][j] = new LevelSprite(i * mapWidth
						+ positions[i][2 * j + 0], positions[i][2 * j + 1],
						TextureCache.getRegion("maps" + (i + 1) + "_" + (j + 1)
								+ ".png"), vbo);

				levels[i][j].setHotspot(hotspots[7 * i + j]);
				levels[i][j].setStarSlot(starSlots[i][3 * j + 0], starSlots[i][3 * j + 1],
						(int) starSlots[i][3 * j + 2]);
				levels[i][j].setMission(mapInfo.getMission(j));

				mapContainer.attachChild(levels[i][j]);
			}

			// map lock icon
			lockIcons[i] = new UncoloredSprite(0, 0,
					TextureCache.getRegion("map_lock_big.png"), vbo);
			// Centres the lock on its map: the offset is half the map size minus half the icon
			// size in each axis.
			lockIcons[i].setPosition(mapImages[i].getX()
					+ (mapImages[i].getWidth() / 2 - lockIcons[i].getWidth()
							/ 2), mapImages[i].getY()
					+ (mapImages[i].getHeight() / 2 - lockIcons[i].getHeight()
							/ 2));
			lockIcons[i].setVisible(false);
			// Z index 100 keeps the lock above the level sprites once sortChildren runs below.
			lockIcons[i].setZIndex(100);

			mapContainer.attachChild(lockIcons[i]);
		}

		// The sort runs after every map, level and lock is attached; the check point is added
		// afterwards, at the end of the child list.
		mapContainer.sortChildren();

		checkPoint = new CheckPointSprite(0, 0, TextureCache.getRegion("maps_check_point.png"), vbo);
		mapContainer.attachChild(checkPoint);

		// tag
		nameText = new Text(20 * RGame.SCALE_FACTOR,
				13 * RGame.SCALE_FACTOR, FontCache
						.getFont("font28.fnt"), "Baby Sister", 15, vbo);
		nameText.setColor(new Color(Color.WHITE));
		// Right-aligns the name so its right edge sits at 425 scaled units; selectMap repeats this
		// because the width changes with the text.
		nameText.setX(425 * RGame.SCALE_FACTOR - nameText.getWidth());
		frame.attachChild(nameText);

		progressText = new Text(45 * RGame.SCALE_FACTOR,
				13 * RGame.SCALE_FACTOR, FontCache
						.getFont("font28.fnt"), "30/101", 15, vbo);
		progressText.setColor(new Color(Color.WHITE));
		frame.attachChild(progressText);

		ITiledTextureRegion mapPointRegion = TextureCache.createTiledRegion(
				"index_map",
				new ITextureRegion[] {
						TextureCache.getRegion("point1.png"),
						TextureCache.getRegion("point2.png"), });
		// Centres a row of seven dots: half the layer width minus half of seven tile widths, then
		// each dot steps one tile width right.
		float mapX = (getWidth() / 2) - ((mapPointRegion.getWidth() * 7) / 2f);
		for (int i = 0; i < mapPoints.length; i++) {
			mapPoints[i] = new MapPointSprite(this, mapX,
					285 * RGame.SCALE_FACTOR, mapPointRegion.deepCopy(), vbo, i);
			mapX += mapPointRegion.getWidth();
			attachChild(mapPoints[i]);
		}

		// stars
		for (int i = 0; i < stars.length; i++) {
			// Ten stars, each 17 scaled units right of the previous one, starting at x 255.
			stars[i] = new Sprite((255 * RGame.SCALE_FACTOR)
					+ i * 17 * RGame.SCALE_FACTOR, 222 * RGame.SCALE_FACTOR,
					TextureCache.getRegion("star_yellow.png"), vbo);
			frame.attachChild(stars[i]);
		}
		
		infectionLabel = new Text(45 * RGame.SCALE_FACTOR,
				13 * RGame.SCALE_FACTOR, FontCache
						.getFont("font22.fnt"), "Infiction Level:", vbo);
		infectionLabel.setColor(new Color(Color.WHITE));
		// Puts the label 5 scaled units left of the first star and centres it on the star's
		// height, nudged down 2 scaled units.
		infectionLabel.setPosition(stars[0].getX() - infectionLabel.getWidth() - 5 * RGame.SCALE_FACTOR, stars[0].getY() + stars[0].getHeight()/2 - infectionLabel.getHeight()/2 + 2 * RGame.SCALE_FACTOR);
		frame.attachChild(infectionLabel);
	}

	/**
	 * Must run before any MapLayer is built, or the constructor dereferences null tables. Each
	 * call rebuilds the arrays from literals before scaling, so repeated calls do not compound the
	 * scale.
	 */
	public static void loadData() {
		positions = new float[][] {
				// map 1
				{ 91.5f, 126.5f, 128f, 64.5f, 200f, 78.5f, 244.5f, 49f, 329.5f,
						106.5f, 276.5f, 137.5f, 195f, 154f },

				// map 2
				{ 93.5f, 119.5f, 156f, 142.5f, 142f, 78.5f, 201.5f, 79.5f,
						263.5f, 106, 354, 153, 239.5f, 171f },

				// map 3
				{ 70.5f, 113.5f, 115.5f, 156.5f, 132.5f, 89f, 256f, 78f, 355f,
						86f, 341f, 167f, 210.5f, 143f },

				// map 4
				{ 117f, 135.5f, 81f, 103.5f, 216f, 71.5f, 279.5f, 96f, 359.5f,
						124f, 285f, 173.5f, 230.5f, 144f },

				// map 5
				{ 80.5f, 126f, 177.5f, 118.5f, 209.5f, 59.5f, 254f, 34f,
						352.5f, 70.5f, 263f, 105f, 174f, 181.5f },

				// map 6
				{ 110f, 163.5f, 80f, 112.5f, 196.5f, 105.5f, 196f, 57f, 308.5f,
						104f, 328.5f, 144.5f, 218f, 169f },

				// map 7
				{ 94.5f, 138.5f, 106.5f, 88.5f, 183.5f, 119f, 207.5f, 69.5f,
						302.5f, 114.5f, 332f, 162f, 229f, 158.5f
				}

		};
	
		starSlots = new float[][] {
			{ 81f, 54f, 5f, 35f, 18f, 4f, 51f, 33f, 3f, 56f, 23f, 4f, 66f, 53f, 5f, 47f, 48f, 6f, 65, 57f, 7f},	
			{ 49f, 65f, 1f, 43f, 48f, 9f, 33f, 32f, 2f, 50f, 29f, 4f, 68f, 45f, 5f, 43f, 61f, 6f, 83f, 36f, 7f},	
			{ 45f, 86f, 1f, 44f, 42f, 3f, 53f, 50f, 2f, 58f, 37f, 4f, 54f, 53f, 5f, 74f, 40f, 6f, 110f, 77f, 7f},	
			{ 61f, 70f, 1f, 48f, 65f, 2f, 50f, 40f, 3f, 41f, 56f, 4f, 40f, 63f, 5f, 73f, 27f, 8f, 46f, 55f, 7f},	
			{ 65f, 53f, 1f, 61f, 45f, 3f, 37f, 31f, 2f, 77f, 28f, 4f, 41f, 34f, 5f, 50f, 64f, 6f, 124f, 38f, 7f},	
			{ 88f, 49f, 1f, 64f, 55f, 2f, 76f, 37f, 4f, 94f, 33f, 3f, 62f, 62f, 5f, 71f, 87f, 6f, 58f, 28f, 7f},	
			{ 83f, 47f, 1f, 51f, 31f, 2f, 61f, 23f, 7f, 91f, 35f, 4f, 62f, 20f, 7f, 80f, 48f, 6f, 69f, 38f, 7f}	
		};

		hotspots = new float[][] {
				//map 1
			//level 1 -> 7
				{ 71f, 1f, 108f, 4f, 140f, 36f, 104f, 94f, 2f, 92f},
				{ 27f, 2f, 71f, 3f, 47f, 38f, 4f, 32f},
				{ 27f, 2f, 52f, 1f, 122f, 40f, 24f, 65f, 1f, 42f},
				{ 21f, 4f, 96f, 1f, 97f, 27f, 76f, 50f, 53f, 52f, 1f, 22f},
				{ 1f, 32f, 25f, 2f, 112f, 43f, 125f, 103f, 66f, 99f},
				{ 0f, 10f, 38f, 1f, 103f, 71f, 40f, 94f},
				{ 41f, 13f, 93f, 1f, 130f, 86f, 69f, 108f, 0f, 76f},
				
				//map 2
				{ 13f, 20f, 66f, 0f, 108f, 71f, 75f, 116f, 2f, 94f},
				{ 20f, 14f, 41f, 2f, 61f, 1f, 78f, 22f, 34f, 92f, 1f, 82f, 32f, 36f},
				{ 20f, 15f, 40f, 3f, 61f, 1f, 78f, 22f, 34f, 92f, 1f, 82f, 33f, 37f},
				{ 0f, 4f, 33f, 0f, 42f, 6f, 66f, 4f, 115f, 20f, 79f, 35f, 53f, 73f},
				{ 31f, 14f, 68f, 0f, 140f, 37f, 131f, 82f, 3f, 72f, 0f, 63f},
				{ 27f, 1f, 56f, 4f, 89f, 99f, 0f, 102f, 19f, 52f},
				{ 31f, 1f, 168f, 14f, 148f, 65f, 1f, 51f},
				
				//map 3
				{ 0f, 94f, 84f, 16f, 121f, 0f, 44f, 136f, 9f, 128f},
				{ 21f, 23f, 34f, 11f, 118f, 1f, 49f, 71f, 0f, 60f},
				{ 8f, 72f, 49f, 1f, 91f, 11f, 92f, 74f, 9f, 86f},
				{ 0f, 24f, 67f, 10f, 156f, 0f, 119f, 38f, 1f, 78f},
				{ 0f, 40f, 37f, 0f, 98f, 20f, 106f, 85f, 13f, 93f},
				{ 47f, 9f, 139f, 1f, 144f, 44f, 1f, 79f},
				{ 1f, 112f, 69f, 40f, 185f, 0f, 197f, 56f, 148f, 126f},
				
				//map 4
				{ 1f, 81f, 77f, 1f, 102f, 37f, 100f, 111f, 66f, 114f},
				{ 0f, 86f, 46f, 24f, 75f, 18f, 125f, 1f, 123f, 20f, 113f, 36f, 42f, 109f},
				{ 1f, 18f, 51f, 1f, 138f, 15f, 114f, 49f, 26f, 83f, 0f, 46f},
				{ 0f, 44f, 17f, 37f, 42f, 1f, 62f, 20f, 67f, 102f, 49f, 100f},
				{ 1f, 2f, 47f, 14f, 95f, 79f, 48f, 116f, 8f, 84f},
				{ 1f, 50f, 75f, 1f, 96f, 4f, 132f, 36f},
				{ 1f, 26f, 68f, 1f, 115f, 56f, 36f, 105f, 2f, 94f},
				
				//map 5
				{ 59f, 5f, 140f, 1f, 107f, 50f, 95f, 90f, 50f, 103f, 0f, 55f},
				{ 43f, 1f, 101f, 7f, 130f, 25f, 116f, 30f, 91f, 80f, 1f, 88f, 12f, 49f},
				{ 1f, 3f, 44f, 1f, 85f, 30f, 111f, 71f, 92f, 79f, 62f, 61f, 2f, 54f},
				{ 0f, 1f, 88f, 9f, 132f, 29f, 107f, 50f, 62f, 46f},
				{ 28f, 1f, 49f, 3f, 111f, 51f, 24f, 64f, 0f, 24f},
				{ 41f, 1f, 83f, 4f, 108f, 48f, 57f, 90f, 1f, 96f, 25f, 50f, 61f, 35f},
				{ 1f, 29f, 43f, 17f, 198f, 1f, 218f, 65f, 97f, 62f, 1f, 32f},
				
				//map 6
				{ 1f, 22f, 50f, 41f, 92f, 1f, 124f, 37f, 101f, 82f, 2f, 48f},
				{ 1f, 64f, 69f, 1f, 115f, 53f, 72f, 93f},
				{ 0f, 12f, 157f, 1f, 117f, 60f, 41f, 61f},
				{ 0f, 36f, 104f, 1f, 195f, 21f, 177f, 47f, 18f, 59f},
				{ 60f, 0f, 138f, 44f, 40f, 109f, 0f, 87f},
				{ 1f, 98f, 147f, 0f, 159f, 14f, 119f, 67f, 120f, 100f, 18f, 118f},
				{ 0f, 1f, 73f, 0f, 112f, 23f, 55f, 61f},
				
				//map 7
				{ 1f, 32f, 35f, 1f, 159f, 49f, 148f, 66f, 102f, 84f},
				{ 3f, 10f, 56f, 0f, 114f, 35f, 62f, 58f, 1f, 33f},
				{ 0f, 23f, 46f, 1f, 115f, 6f, 126f, 23f, 55f, 47f},
				{ 2f, 19f, 50f, 1f, 175f, 21f, 192f, 52f, 129f, 60f, 60f, 55f},
				{ 1f, 9f, 65f, 1f, 123f, 34f, 123f, 43f, 11f, 24f},
				{ 1f, 2f, 108f, 19f, 155f, 52f, 62f, 84f, 41f, 78f, 37f, 45f},
				{ 10f, 25f, 81f, 1f, 116f, 46f, 120f, 77f, 0f, 43f}
		};
		
		// Scales every stored coordinate in place, so the constructor and LevelSprite receive
		// scaled values directly.
		for (int i = 0; i < positions.length; i++) {
			for (int j = 0; j < positions[i].length; j++) {
				positions[i][j] *= RGame.SCALE_FACTOR;
			}
		}
		
		for (int i = 0; i < starSlots.length; i++) {
			for (int j = 0; j < starSlots[i].length; j++) {
				// The third value of each triple is scaled too, before the constructor casts it to
				// int.
				starSlots[i][j] *= RGame.SCALE_FACTOR;
			}
		}
		
		for (int i = 0; i < hotspots.length; i++) {
			for (int j = 0; j < hotspots[i].length; j++) {
				hotspots[i][j] *= RGame.SCALE_FACTOR;
			}
		}
	}

	@Override
	public void onReset() {

	}

	/**
	 * Takes an index from 0 to 6; anything else fails on the mapPoints array.
	 */
	public void selectMap(int mapIndex) {
		// change selected map's point sprite
		for (int i = 0; i < mapPoints.length; i++) {
			// Every dot is reset to tile 0 first, so only the chosen one shows tile 1.
			mapPoints[i].setCurrentTileIndex(0);
		}

		mapPoints[mapIndex].setCurrentTileIndex(1);

		currentMap = mapIndex;
		MapInfo mapInfo = AdManager.getInstance().getMapInfo(currentMap);
		nameText.setText(mapInfo.getName());
		nameText.setX(425 * RGame.SCALE_FACTOR - nameText.getWidth());
	}

	public void showCheckPoint(int type, float x, float y) {
		lastMap = currentMap;

		// Places the marker so its bottom centre sits on (x, y).
		checkPoint.setPosition(x - checkPoint.getWidth() / 2, y - checkPoint.getHeight());

		// Clearing first stops bobbing loops from stacking when the marker moves again.
		checkPoint.clearEntityModifiers();
		// Only the child icon's region changes; the marker's own base texture stays the same.
		checkPoint.setRegion(TextureCache.getRegion("icon_maps_" + type + ".png"));
		
		// start animate
		IEntityModifier[] modifers = new IEntityModifier[2];
		// Bobbing cycle: 0.55 s rising 10 units with ease-out, then 0.4 s falling back with
		// ease-in, repeated without end.
		float currentY = checkPoint.getY();
		modifers[0] = new MoveYModifier(0.55f, currentY, currentY - 10, EaseQuadOut.getInstance());
		modifers[1] = new MoveYModifier(0.4f, currentY - 10, currentY, EaseQuadIn.getInstance());
		SequenceEntityModifier sequence = new SequenceEntityModifier(modifers);
		LoopEntityModifier loop = new LoopEntityModifier(sequence);
		checkPoint.registerEntityModifier(loop);
	}

	/**
	 * Used by navigate for selectable levels. It records the choice in mapIndex and levelIndex so
	 * reselectLevel can restore it, and notifies the listener.
	 */
	protected void selectLevel(int mapIndex, int levelIndex) {
		// Choosing the same level again does nothing; switchLevel and focusLevel set levelIndex to
		// -1 so the next call always proceeds.
		if (this.mapIndex == mapIndex && this.levelIndex == levelIndex) {
			return;
		}

		this.levelIndex = levelIndex;
		this.mapIndex = mapIndex;

		Mission mission = AdManager.getInstance().getMapInfo(this.mapIndex)
				.getMission(levelIndex);

		// Looked up before deselection so the chosen sprite can be reselected after all seven on
		// the map are cleared.
		LevelSprite lastLevel = levels[mapIndex][levelIndex];

		// unselect current level
		for (int i = 0; i < 7; i++) {
			levels[mapIndex][i].deselect();
		}

		// lastMap is the map of the previous marker, so this clears a selection left on a
		// different map.
		if (mapIndex != lastMap && lastMap != -1) {
			// map is changed ->
			for (int i = 0; i < 7; i++) {
				levels[lastMap][i].deselect();
			}
		}

		// select new level
		lastLevel.select();
		// set position check point
		int checkPointStyle = mission.getCheckPointType();
		// The marker goes to the level's own check-point offset, and showCheckPoint then records
		// this map as lastMap.
		showCheckPoint(checkPointStyle, lastLevel.getX() + lastLevel.getCheckPointX(),
				lastLevel.getY() + lastLevel.getCheckPointY());
		// show infection rate
		setStars(mission.getInfectionLevel());

		if (listener != null) {
			listener.onLevelSelected(mission);
		}

	}
	
	/**
	 * Moves selection to any level, setting currentMap first, reading the mission from AdManager
	 * and marking levelIndex as -1.
	 */
	public void switchLevel(int map, final int level, boolean forceChange) {
		this.currentMap = map;
		
		int unlockedMap = AdManager.getInstance().getCurrentMapIndex();
		int unlockedLevel = AdManager.getInstance().getCurrentLevelIndex();
		
		// Skipped only when the request matches AdManager's current level, levelIndex is already
		// -1 and forceChange is false.
		if (unlockedMap == map && unlockedLevel == level && this.levelIndex == -1 && !forceChange) {
			// same level
			return;
		}

		this.levelIndex = -1;
		
		LevelSprite lastLevel = levels[map][level];

		// unselect current level
		for (int i = 0; i < 7; i++) {
			levels[currentMap][i].deselect();
		}

		// currentMap already equals map here, so this clears selections left on the map of the
		// previous marker.
		if (currentMap != lastMap && lastMap != -1) {
			// map is changed ->
			for (int i = 0; i < 7; i++) {
				levels[lastMap][i].deselect();
			}
		}

		Mission mission = AdManager.getInstance().getMission(map, level);

		// select new level
		lastLevel.select();
		// set position check point
		int checkPointStyle = mission.getCheckPointType();
		showCheckPoint(checkPointStyle, lastLevel.getX() + lastLevel.getCheckPointX(),
				lastLevel.getY() + lastLevel.getCheckPointY());
		// show infection rate
		setStars(mission.getInfectionLevel());

		if (listener != null) {
			listener.onLevelSelected(mission);
		}

	}
	
	/**
	 * The force flag goes unchanged to each of the seven LevelSprite.setLocked calls.
	 */
	public void showMapLock(int mapIndex, boolean force) {
		for (int i = 0; i < 7; i++) {
			levels[mapIndex][i].setLocked(true, force);
		}
		
		lockIcons[mapIndex].setVisible(true);
	}

	public void hideMapLock(int mapIndex, boolean force) {
		for (int i = 0; i < 7; i++) {
			levels[mapIndex][i].setLocked(false, force);
		}
		
		lockIcons[mapIndex].setVisible(false);
	}
	
	/**
	 * Unlocks the levels of currentMap and hides its lock icon, passing blockMapLock through as
	 * the second setLocked argument.
	 */
	public void updateCurrentLock(boolean blockMapLock) {
		for (int i = 0; i < 7; i++) {
			levels[currentMap][i].setLocked(false, blockMapLock);
		}
		
		lockIcons[currentMap].setVisible(false);
	}
	
	public LevelSprite getLevel(int map, int level) {
		return levels[map][level];
	}

	/**
	 * Rebuilds the view from AdManager without animation: the current map is shown, the rest are
	 * hidden, and the level is reselected with force.
	 */
	@Override
	public void refresh() {
		int currentMapIndex = AdManager.getInstance().getCurrentMapIndex();
		int currentLevelIndex = AdManager.getInstance().getCurrentLevelIndex();

		// A negative level index from AdManager is treated as level 0.
		if (currentLevelIndex < 0) {
			currentLevelIndex = 0;
		}

		selectMap(currentMapIndex);

		for (int i = 0; i < 7; i++) {
			if (i == currentMap) {
				mapImages[i].setVisible(true);
				
				
				for (int j = 0; j < 7; j++) {
					levels[i][j].setActive(true);
					levels[i][j].setVisible(true);
				}
			} else {
				mapImages[i].setVisible(false);
				
				for (int j = 0; j < 7; j++) {
					// Levels on hidden maps are still set active; only their visibility differs.
					levels[i][j].setActive(true);
					levels[i][j].setVisible(false);
				}
			}
		}

		// forceChange is true, so the early return in switchLevel cannot skip this selection.
		switchLevel(currentMapIndex, currentLevelIndex, true);
		// Snaps the container so the current map fills the clip; moveToMap animates the same
		// target instead.
		mapContainer.setX(-currentMapIndex * mapWidth);
		
		// By now switchLevel has set lastMap to currentMap, so both arguments are the same index.
		if (listener != null) {
			listener.onMapChanged(currentMap, lastMap);
		}
		
		progressText.setText(AdManager.getInstance().getProgress() + "/147");
	}

	/**
	 * Only the frame and the page dots are registered here; level sprites are not.
	 */
	@Override
	public void registerTouchAreas(Scene scene) {
		scene.registerTouchArea(frame);
		for (int i = 0; i < mapPoints.length; i++) {
			scene.registerTouchArea(mapPoints[i]);
		}
	}

	public void onLevelChanged(final Mission mission) {
	}

	public void setInfoVisible(boolean v) {
		infectionLabel.setVisible(v);
		for (int i = 0; i < stars.length; i++) {
			stars[i].setVisible(v);
		}
	}
	
	/**
	 * Lights the first numStars stars; for example, 3 gives stars 0 to 2 full colour and the other
	 * seven a darker tint. Values of 10 or more light all, and 0 or less light none.
	 */
	public void setStars(int numStars) {
		for (int i = 0; i < stars.length; i++) {
			if (i < numStars) {
				stars[i].setColor(1, 1, 1);
			} else {
				stars[i].setColor(0x35 / 255f, 0x35 / 255f, 0x26 / 255f);
			}
			// Also reverses setInfoVisible(false) for the stars and the label.
			stars[i].setVisible(true);
		}
		
		infectionLabel.setVisible(true);
	}
	
	/**
	 * Same selection steps as switchLevel, but with no early-return check, no listener call and no
	 * change to currentMap.
	 */
	public void focusLevel(final int map, final int level) {
		LevelSprite lastLevel = levels[map][level];

		// unselect current level
		for (int i = 0; i < 7; i++) {
			levels[map][i].deselect();
		}

		if (map != lastMap && lastMap != -1) {
			// map is changed ->
			for (int i = 0; i < 7; i++) {
				levels[lastMap][i].deselect();
			}
		}

		Mission mission = AdManager.getInstance().getMission(map, level);

		// select new level
		lastLevel.setActive(true);
		// The level is marked active just before this, so a level on a hidden map can still be
		// focused.
		lastLevel.select();
		// set position check point
		int checkPointStyle = mission.getCheckPointType();
		showCheckPoint(checkPointStyle, lastLevel.getX() + lastLevel.getCheckPointX(),
				lastLevel.getY() + lastLevel.getCheckPointY());
		// show infection rate
		setStars(mission.getInfectionLevel());

		// Clears the stored choice, so reselectLevel does nothing until selectLevel runs again.
		this.levelIndex = -1;
	}
	
	/**
	 * onMapChanged is called from refresh and moveToMap, and onLevelSelected from selectLevel and
	 * switchLevel.
	 */
	public interface MapListener {
		public void onMapChanged(int mapIndex, int lastMapIndex);
		public void onLevelSelected(final Mission mission);
	}
	
	public void setListener(MapListener listener) {
		this.listener = listener;
	}
	
	public void setLockVisible(int mapIndex, boolean v) {
		lockIcons[mapIndex].setVisible(v);
	}
	
	/**
	 * Drives the marker's highlight, not its visibility; navigate turns it off at the start and
	 * back on after choosing a level.
	 */
	public void setCheckPointVisible(boolean v) {
		checkPoint.setHighlighted(v);
	}
	
	/**
	 * Level index from 0 to 6 on the current map, moved by navigate and reset to 0 whenever the
	 * map changes through navigation.
	 */
	private int cursor;

	/**
	 * direction is normally -1, 0 or +1. Zero reselects the level under the cursor on an unlocked
	 * map and does nothing on a locked one.
	 */
	public void navigate(int direction) {
		setCheckPointVisible(false);
		
		// current map is locked: jump to the next unlocked map
		if (AdManager.getInstance().getMapInfo(currentMap).isLocked()) {
			// Walks maps in the given direction with wraparound until one is unlocked. For
			// example, from map 5 going +1 with map 6 locked: 6 is locked, 7 wraps to 0 and count
			// becomes 1, and if map 0 is unlocked the loop ends there.
			if (direction != 0) {
				int mapIndex = currentMap;
				int count = 0;
				
				do {
					// The count goes up on each wrap, so a second wrap ends the search without
					// moving.
					if (count >= 2) {
						// wrapped around twice without finding an unlocked map
						return;
					}
					
					mapIndex += direction;
						
					if (mapIndex < 0) {
						mapIndex = 6;
						
						count ++;
					}
					
					if (mapIndex >= 7) {
						mapIndex = 0;
						
						count ++;
					}
				} while (AdManager.getInstance().getMapInfo(mapIndex).isLocked());

				
				moveToMap(mapIndex);
				cursor = 0;
				// Re-entering with 0 on the now unlocked map selects level 0.
				navigate(0);
			}
		} else {
			// current map is unlocked: move the cursor between its levels
			cursor += direction;
			
			// Going past level 6 moves to the next map only if it exists and is unlocked;
			// otherwise the cursor stays on 6. On map 6 there is no next map, so it stays.
			if (cursor >= 7) {
				cursor = 6;
				
				int nextMap = currentMap + 1;
				
				if (nextMap < 7 && !AdManager.getInstance().getMapInfo(nextMap).isLocked()) {
					moveMap(1);
					return;
				}
			}
			
			// Going below level 0 moves to the previous map only if it exists and is unlocked;
			// otherwise the cursor stays on 0.
			if (cursor < 0) {
				cursor = 0;
				
				int previousMap = currentMap - 1;
				
				if (previousMap >= 0 && !AdManager.getInstance().getMapInfo(previousMap).isLocked()) {
					moveMap(-1);
					return;
				}
			}
			
			// Selectable levels go through selectLevel, which stores them for reselectLevel;
			// others go through switchLevel without being stored.
			if (levels[currentMap][cursor].isSelectable()) {
				selectLevel(currentMap, cursor);
			} else {
				switchLevel(currentMap, cursor, false);
			}
			setCheckPointVisible(true);
		}
	}
	
	public boolean isScrolling() {
		return scrolling;
	}
	
	/**
	 * Restores the last selectLevel choice through focusLevel; -1 means there is nothing to
	 * restore.
	 */
	public void reselectLevel() {
		if (levelIndex < 0) {
			return;
		}
		focusLevel(mapIndex, levelIndex);
	}
	
	/**
	 * Scrolls to mapIndex over 0.5 s, starting from wherever the container is now, so an
	 * unfinished scroll continues from its current position.
	 */
	public void moveToMap(int mapIndex) {
		if (mapIndex == currentMap) {
			return;
		}
		
		// Set here and exposed through isScrolling; this method does not clear it.
		scrolling = true;
		mapContainer.clearEntityModifiers();
		
		int start;
		int end;
		
		// Every map between the old and new index, inclusive, is shown so the scroll passes
		// visible content. Going from map 1 to 3 shows maps 1, 2 and 3 and hides the rest.
		if (mapIndex > this.currentMap) {
			start = this.currentMap;
			end = mapIndex;
		} else {
			start = mapIndex;
			end = this.currentMap;
		}
		
		for (int i = 0; i < 7; i++) {
			if (i >= start && i <= end) {
				mapImages[i].setVisible(true);
				for (int j = 0; j < 7; j++) {
					levels[i][j].setVisible(true);
				}
				
				// Lock icons and level locks follow AdManager for each map in range, without
				// forcing.
				if (AdManager.getInstance().getMapInfo(i).isLocked()) {
					// show lock
					showMapLock(i, false);
				} else {
					hideMapLock(i, false);
				}
			} else {
				mapImages[i].setVisible(false);
				for (int j = 0; j < 7; j++) {
					levels[i][j].setVisible(false);
				}
			}
		}
		
		// currentMap is updated before notifying the listener, while lastMap still holds the map
		// of the last marker.
		this.currentMap = mapIndex;
		
		if (listener != null) {
			listener.onMapChanged(currentMap, lastMap);
		}
		
		
		selectMap(currentMap);
		
		// The target x is -(currentMap * mapWidth), the same value refresh assigns directly;
		// MoveEndListener receives this layer.
		mapContainer.registerEntityModifier(new MoveXModifier(0.5f, mapContainer.getX(), -(currentMap * mapWidth), new MoveEndListener(this)));
	}

	/**
	 * Moves one map in the given direction, clamped to 0..6, then resets the cursor and selects
	 * level 0 through navigate(0). Nothing happens at either end.
	 */
	public void moveMap(int direction) {
		int mapIndex = currentMap + direction;
		
		if (mapIndex < 0) {
			mapIndex = 0;
		}
		
		if (mapIndex >= 7) {
			mapIndex = 6;
		}
		
		if (mapIndex != currentMap) {
			moveToMap(mapIndex);
			cursor = 0;
			navigate(0);
		}
	}
	
	/**
	 * The check-point marker: a base sprite with a child icon showing the mission's check-point
	 * type, and a highlight managed through HintIndicator.
	 */
	public class CheckPointSprite extends UncoloredSprite implements Highlightable {
		
		private RegionSprite icon;

		public CheckPointSprite(float pX, float pY, ITextureRegion tex, VertexBufferObjectManager vbo) {
			super(pX, pY, tex, vbo);
			
			icon = new RegionSprite(11.5f * RGame.SCALE_FACTOR, 9 * RGame.SCALE_FACTOR, TextureCache.getRegion("icon_maps_0.png"), vbo);
			attachChild(icon);
		
			// Links the base texture and the highlight region to this sprite; setHighlighted later
			// switches the highlight through the same helper.
			HintIndicator.bindHighlight(tex, this);
			HintIndicator.refreshHighlight(TextureCache.getRegion("highlight_maps_check_point.png"), this, false);
		}
		
		public void setRegion(ITextureRegion tex) {
			icon.setTextureRegion(tex);
		}
		
		@Override
		public void setHighlighted(boolean v) {
			HintIndicator.setHighlightVisible(this, v);
		}

		/**
		 * Always reports active, whatever the marker's visibility or highlight.
		 */
		@Override
		public boolean isActive() {
			return true;
		}
		
	}

}
