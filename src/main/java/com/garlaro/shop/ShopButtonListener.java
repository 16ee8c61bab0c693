package com.garlaro.shop;

import android.view.View;

/**
 * Forwards a choice button click to ShopFragment.openChoice.
 */
class ShopButtonListener implements android.view.View.OnClickListener
{
	final ShopFragment shop;
	ShopButtonListener(ShopFragment shopFragment)
	{
		shop = shopFragment;
	}
	public void onClick(View v)
	{
		shop.openChoice();
	}
}
