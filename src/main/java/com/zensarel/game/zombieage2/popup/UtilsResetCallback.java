package com.zensarel.game.zombieage2.popup;

import com.zensarel.game.fw.scroll.TouchButton;
import com.zensarel.game.zombieage2.utils.HotDealManager;

class UtilsResetCallback implements TouchButton.ClickListener {
	final BuyDialog dialog;
	
	UtilsResetCallback(final BuyDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClicked(TouchButton button) {
		// The buy button buys the current hot deal through the shared manager.
		HotDealManager.getInstance().dismiss();
	}
}
