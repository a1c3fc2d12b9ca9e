/*
 * Builds the collection screen from MyGlobal state: a scrolling grid of the 40 hidden items in
 * four chapters of ten, and a scrolling list of achievements with progress and a claim button.
 * init must run once, from the constructor, and the item and achievement parts read
 * MyGlobal.collectionMap, totalMedalNum, ach_level, acheventmentNum and the loaded csv tables
 * while they build, so the values shown are those at construction. Tapping an item only rewrites
 * infoLabel. Claiming raises the achievement's tier in MyGlobal, saves it through DataControl and
 * redraws that one row through refreshAch.
 */
package com.zenvonia.skatingman.screens.myStage;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.zenvonia.skatingman.common.Assets;
import com.zenvonia.skatingman.common.DataControl;
import com.zenvonia.skatingman.common.LoadControl;
import com.zenvonia.skatingman.common.MyGlobal;
import com.zenvonia.skatingman.common.MyImage;
import com.zenvonia.skatingman.common.MySoundHandle;
import com.zenvonia.skatingman.myHandle.UiHandle;
import com.zenvonia.skatingman.screens.myDialog.upUIGroup;

/**
 * Collection screen: the 40 hidden items by chapter (left) and the achievements (right).
 * Its assets are loaded by CollectionScreen before this stage is built, and released in dispose.
 */
public class MyCollectionStage extends MyBaseStage {
	/**
	 * The top bar; dispose clears it before the stage itself is disposed.
	 */
	upUIGroup upGroup;
	/**
	 * Only the medal label's text uses this; the grid loops build their 4 x 10 = 40 cells on their
	 * own.
	 */
	int itemCount = 40;
	// MyStartStage.checkAch only looks at achievements 4..ach_num-1, so only those are listed here.
	int firstAch = 4;
	/**
	 * Region names in Assets.iconAtlas for the chapter captions, indexed by chapter 0 to 3.
	 */
	String[] chapterNames = { "city", "park", "worksite", "night" };

	MyImage diban, leftPanel, rightPanel, medalImage;
	Label medalLabel, infoLabel, achTitle;
	Table itemTable, achTable;
	ScrollPane itemPane, achPane;

	/**
	 * Both are sized ach_num and indexed by achievement number, so slots below firstAch stay null;
	 * refreshAch and claimAch are only ever reached for i >= firstAch.
	 */
	Label[] progressLabels;
	Group[] claimGroups;

	public MyCollectionStage() {
		super();
		init();
	}

	/** Background first, the top bar last so it draws on top. */
	public void init() {
		stageName = "MyCollectionStage";
		initBackGround();
		initItems();
		initAchievements();
		initUpUI();
	}

	private void initUpUI() {
		upGroup = new upUIGroup(this);
		addActor(upGroup);
	}

	private void initBackGround() {
		diban = UiHandle.createImage("background/colored_diban.png");
		diban.setPosition(0, 0);
		addActor(diban);
		// one panel texture, stretched behind each half
		leftPanel = UiHandle.createImage("background/col_diban.png");
		leftPanel.setBounds(10, 10, 385, 405);
		addActor(leftPanel);
		rightPanel = UiHandle.createImage("background/col_diban.png");
		rightPanel.setBounds(405, 10, 385, 405);
		addActor(rightPanel);
	}

	/************ hidden items ************/

	private void initItems() {
		medalImage = UiHandle.createImage("medal", Assets.commonAtlas);
		// Scales the medal to 34 px tall whatever its region size, e.g. a 68 px high region gets
		// scale 0.5.
		medalImage.setScale(34f / medalImage.getHeight());
		medalImage.setPosition(22, 378);
		addActor(medalImage);

		// Read once at build time; nothing on this stage updates it later.
		medalLabel = createLabel("Medals: " + MyGlobal.totalMedalNum + "/" + itemCount,
				MyGlobal.labelStyle, 0.8f, 60, 386, 320);
		addActor(medalLabel);

		itemTable = new Table();
		// Anchors the rows at the top, so content shorter than the pane starts at its top edge.
		itemTable.top();
		// Each chapter is a 40 px head spanning all five columns, then ten cells broken after k =
		// 4 and k = 9 into two rows of five; cell c, k holds item c * 10 + k, e.g. chapter 2, k 3
		// is item 23. The table is 4 * (40 + 2 * 75) = 760 px tall, more than the 324 px pane, so
		// it scrolls.
		for (int c = 0; c < 4; c++) {
			itemTable.add(createChapterHead(c)).size(365, 40).colspan(5);
			itemTable.row();
			for (int k = 0; k < 10; k++) {
				itemTable.add(createItem(c * 10 + k)).size(73, 75);
				if (k % 5 == 4) {
					itemTable.row();
				}
			}
		}
		itemPane = new ScrollPane(itemTable);
		// Horizontal scrolling off, vertical on.
		itemPane.setScrollingDisabled(true, false);
		itemPane.setBounds(20, 48, 365, 324);
		addActor(itemPane);

		infoLabel = createLabel("Tap an item", MyGlobal.labelStyleWhite, 0.6f, 22, 20, 360);
		addActor(infoLabel);
	}

	private Group createChapterHead(int c) {
		Group head = new Group();
		MyImage caption = UiHandle.createImage(chapterNames[c], Assets.iconAtlas);
		caption.setScale(30f / caption.getHeight());
		caption.setPosition(5, 5);
		head.addActor(caption);

		// A chapter's items are its ten indexes c * 10 to c * 10 + 9; any count above zero counts
		// as found.
		int found = 0;
		for (int i = c * 10; i < c * 10 + 10; i++) {
			if (MyGlobal.collectionMap[i] > 0) {
				found++;
			}
		}
		head.addActor(createLabel(found + "/10", MyGlobal.labelStyleWhite, 0.7f, 290, 10, 70));
		return head;
	}

	/** Found: the drop_item art; not found: the same art as a dark silhouette with "?". */
	private Group createItem(int i) {
		Group g = new Group();
		MyImage bg = UiHandle.createImage("item_bg", Assets.collectScreenAtlas);
		bg.setBounds(1, 2, 70, 70);
		g.addActor(bg);

		// The region is named by the item index as text, e.g. "23"; the image is final so the
		// listener below can give it the pressed look.
		final MyImage item = UiHandle.createImage("" + i, Assets.dropItemAtlas);
		item.setScaling(Scaling.fit);
		item.setBounds(6, 7, 60, 60);
		g.addActor(item);

		int count = MyGlobal.collectionMap[i];
		if (count == 0) {
			// Half-transparent black turns the art into a silhouette.
			item.setColor(0, 0, 0, 0.5f);
			Label q = new Label("?", MyGlobal.labelStyleWhite);
			// Centres the "?" on the middle of the 70 x 70 background at (1, 2), which is (36,
			// 37).
			q.setPosition(36 - q.getPrefWidth() / 2, 37 - q.getPrefHeight() / 2);
			g.addActor(q);
		} else if (count > 1) {
			g.addActor(createLabel("x" + count, MyGlobal.labelStyleRed, 0.6f, 44, 4, 28));
		}

		final int index = i;
		// The listener is on the whole cell, so a tap anywhere in it counts. The super calls keep
		// ClickListener's press tracking, without which clicked would not fire.
		g.addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				item.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				item.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				MySoundHandle.getInstance().playButtonSound();
				showItemInfo(index);
				super.clicked(event, x, y);
			}
		});
		return g;
	}

	/**
	 * hiding_item.csv: row i+1 is item i, column 1 the name, column 2 the description. It holds
	 * rows for the first 30 items only.
	 */
	private void showItemInfo(int i) {
		// Level and slot from the index, e.g. i = 23 gives "Level 3-4".
		String where = "Level " + (i / 10 + 1) + "-" + (i % 10 + 1);
		if (MyGlobal.collectionMap[i] > 0) {
			// When the table has no row i + 1 the label falls back to the item number and level,
			// e.g. i = 35 with 31 rows shows "Item 36 (Level 4-6)".
			String[] row = i + 1 < MyGlobal.hiddingItemInfo.length ? MyGlobal.hiddingItemInfo[i + 1] : null;
			infoLabel.setText(row != null ? row[1] + ": " + row[2] : "Item " + (i + 1) + " (" + where + ")");
		} else {
			// Unfound items reveal only where they are hidden.
			infoLabel.setText("??? Hidden in " + where);
		}
	}

	/************ achievements ************/

	private void initAchievements() {
		int num = MyGlobal.ach_num;
		progressLabels = new Label[num];
		claimGroups = new Group[num];

		achTitle = createLabel("Achievements", MyGlobal.labelStyle, 0.8f, 420, 386, 350);
		addActor(achTitle);

		achTable = new Table();
		achTable.top();
		// Each row is built before refreshAch is called, since refreshAch writes into the row's
		// progress label and claim group.
		for (int i = firstAch; i < num; i++) {
			achTable.add(createAchRow(i)).size(370, 72);
			achTable.row();
			refreshAch(i);
		}
		achPane = new ScrollPane(achTable);
		achPane.setScrollingDisabled(true, false);
		achPane.setBounds(412, 16, 370, 356);
		addActor(achPane);
	}

	/** achievement.csv: row i+1 is achievement i; column 0 the name, 7 the description. */
	private Group createAchRow(final int i) {
		Group row = new Group();
		MyImage bg = UiHandle.createImage("ach_bg", Assets.collectScreenAtlas);
		bg.setBounds(0, 2, 370, 68);
		row.addActor(bg);

		row.addActor(createLabel(MyGlobal.achieventmentInfo[i + 1][0], MyGlobal.labelStyle, 0.7f, 12, 46, 240));
		row.addActor(createLabel(MyGlobal.achieventmentInfo[i + 1][7], MyGlobal.labelStyleWhite, 0.5f, 12, 27, 240));
		// Empty until refreshAch fills it.
		progressLabels[i] = createLabel("", MyGlobal.labelStyleRed, 0.6f, 12, 8, 240);
		row.addActor(progressLabels[i]);

		// claim button, shown only while the current tier is reached
		final MyImage claim = UiHandle.createImage("claim", Assets.collectScreenAtlas);
		claim.setSize(96, 30);
		Label claimLabel = new Label("Claim", MyGlobal.labelStyleWhite);
		claimLabel.setFontScale(0.7f);
		// Centres the text in the 96 x 30 button.
		claimLabel.setPosition((96 - claimLabel.getPrefWidth()) / 2, (30 - claimLabel.getPrefHeight()) / 2);
		claimGroups[i] = new Group();
		claimGroups[i].setSize(96, 30);
		claimGroups[i].addActor(claim);
		claimGroups[i].addActor(claimLabel);
		// x 262 + 96 = 358, within the 370 px row.
		claimGroups[i].setPosition(262, 8);
		row.addActor(claimGroups[i]);

		claimGroups[i].addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				claim.btDown();
				return super.touchDown(event, x, y, pointer, button);
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				claim.btUp();
				super.touchUp(event, x, y, pointer, button);
			}

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// claimAch checks isReached again, so a click while the button should not be
				// available changes nothing.
				claimAch(i);
				super.clicked(event, x, y);
			}
		});
		return row;
	}

	/** Same rule as MyStartStage.checkAch: tier < 3 and progress >= that tier's threshold. */
	private boolean isReached(int i) {
		int level = MyGlobal.ach_level[i];
		// The level < 3 test comes first, so threshold is never asked for tier 3, whose column 1 +
		// 3 * 2 = 7 holds the description text.
		return level < 3 && MyGlobal.acheventmentNum[i] >= threshold(i, level);
	}

	/** Thresholds of tiers 0, 1, 2 are in columns 1, 3, 5. */
	private int threshold(int i, int level) {
		// E.g. tier 2 reads column 5; parseInt throws NumberFormatException if the cell is not a
		// whole number.
		return Integer.parseInt(MyGlobal.achieventmentInfo[i + 1][1 + level * 2]);
	}

	private void claimAch(int i) {
		if (!isReached(i)) {
			return;
		}
		// Each claim raises the tier by one and does not lower the progress count, so with
		// thresholds 10, 50, 100 and progress 60 a claim at tier 0 leads to tier 1, still reached,
		// and the button stays for a second claim.
		MyGlobal.ach_level[i]++;
		// Saved before the row is redrawn, so the new tier is kept even if nothing else saves.
		DataControl.writeAchNum();
		MySoundHandle.getInstance().playButtonSound();
		refreshAch(i);
	}

	private void refreshAch(int i) {
		int level = MyGlobal.ach_level[i];
		int num = MyGlobal.acheventmentNum[i];
		// Tier 3 is the last; no threshold is looked up past it.
		if (level >= 3) {
			progressLabels[i].setText(num + "   Complete");
			claimGroups[i].setVisible(false);
			return;
		}
		// E.g. progress 60 at tier 2 with threshold 100 shows "60/100   Tier 2/3".
		progressLabels[i].setText(num + "/" + threshold(i, level) + "   Tier " + level + "/3");
		claimGroups[i].setVisible(isReached(i));
	}

	/************ helpers ************/

	private Label createLabel(String text, LabelStyle style, float scale, float x, float y, float maxWidth) {
		Label label = new Label(text, style);
		label.setFontScale(scale);
		// Text wider than maxWidth is cut with an ellipsis instead of spilling out of the panel.
		label.setEllipsis(true);
		// The height is the preferred height after scaling, so the label fits one line of the
		// scaled font.
		label.setSize(maxWidth, label.getPrefHeight());
		label.setPosition(x, y);
		return label;
	}

	@Override
	public void dispose() {
		// assets are released after the stage and its actors
		upGroup.clear();
		super.dispose();
		LoadControl.unloadforCollection();
	}
}
