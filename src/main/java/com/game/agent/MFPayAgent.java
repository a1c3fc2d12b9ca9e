package com.game.agent;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.doodlemobile.gamecenter.billing.Goods;

/**
 * The pay agent's side of the game: the price texts the store and the time sale show, and leaving
 * the app. Purchases themselves go through DoodleGame.billHandler.
 */
public class MFPayAgent
{
	/** Price text of each goods, in the order of DoodleGame.SKU_ID. */
	private static final String[] PRICES = { "$1.99", "$4.99", "$9.99", "$19.99", "$49.99", "$99.99", "$4.99" };

	public static void init(Activity activity)
	{
	}

	public static void initGoods(Goods[] goods)
	{
	}

	public static String getPrice(int index)
	{
		return PRICES[index];
	}

	/** Ends the game through libGDX, which disposes MyGame (saving and setting reminders). */
	public static void exit()
	{
		Gdx.app.exit();
	}
}
