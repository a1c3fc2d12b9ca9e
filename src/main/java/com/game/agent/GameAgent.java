/*
 * Static helpers that lay out scene2d time and store widgets, keeping a countdown label and six
 * store price labels in static fields and filling their text from MFPayAgent.getPrice;
 * initStoreLabel must run before updateStoreLabel, which reads those fields.
 */
package com.game.agent;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.zenvonia.skatingman.common.MyGlobal;

public class GameAgent
{
	
	public String doInBackground(String... params) {
		return "";
	}
	
	
	public static void updateTimeGroup(Group[] gTimeGroups)
	{
		//hide first button
		gTimeGroups[0].setPosition(-1000, -1000);

		//place the remaining buttons in a row
		for ( int i = 1; i < 4; i ++ )
		{
			// Buttons 1 to 3 land at x 120, 265 and 410, all at y 171.
			gTimeGroups[i].setPosition(120 + (i-1) * 145, 171);
		}
		
	}
	
	public static void addTimePrice(Group groupPrice)
	{
		
		Label label = new Label("80% off", MyGlobal.labelStyle);
		groupPrice.addActor(label);
		label.setPosition(555, 200);
	}
	
	public static Label countLabel;
	public static void initTimeLabel(Label TimecountLabel)
	{
		countLabel = TimecountLabel;
		countLabel.setText(MFPayAgent.getPrice(6));
	}
	
	public static Label[] priceLabels = new Label[6];
	public static void initStoreLabel(Label[] storePriceLabels)
	{
		// The passed array needs at least six labels; the label references themselves are stored.
		for ( int i = 0; i < 6; i ++ )
		{
			priceLabels[i] = storePriceLabels[i]; 
		}
		updateStoreLabel();
	}
	
	public static void updateStoreLabel()
	{
		String[] price = new String[] { "USD 0.1", "USD 0.266", "USD 0.36", "USD 0.466666", "USD 0.56666", "USD 0.6666676" }; 
		
		for ( int i = 0; i < 6; i ++ )
		{
			priceLabels[i].setText(MFPayAgent.getPrice(i));
			
			//center the text around a point 33 units right of the label's position
			float x = priceLabels[i].getX() + 33;
			float y = priceLabels[i].getY();
			// Subtracting half the preferred width centers the text, so a label at x 100 that is
			// 40 wide moves to 113.
			x -= priceLabels[i].getPrefWidth() / 2;
			priceLabels[i].setPosition(x, y);
		}
	}
	
}
