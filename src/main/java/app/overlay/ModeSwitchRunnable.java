/*
 * Loads the page that matches the host's current type; any other type does nothing.
 */
package app.overlay;

import app.model.AppType;

final class ModeSwitchRunnable implements Runnable {
final ViewPagerContainer host;
	
	ModeSwitchRunnable(ViewPagerContainer host) {
		this.host = host;
	}
	
	@Override
	public final void run() {
		if (host.currentType == AppType.APP) {
			host.appPage.load();
		} else if (host.currentType == AppType.GAME) {
			host.gamePage.load();
		}
	}
}
