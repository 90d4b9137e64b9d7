/*
 * Advances LayMain's banner page on each tick. It bumps the shared index and posts the page change
 * to the pager, taking the index modulo the image count, so index 7 with 3 images shows page 1.
 */
package com.belvimex.xy.patient.ui.cell.main;

final class BannerRotateTask implements Runnable {
    final LayMain layMain;

    BannerRotateTask(LayMain layMain) {
        this.layMain = layMain;
    }

    @Override
    public void run() {
        if (layMain.eventImages == null || layMain.eventImages.isEmpty()) {
            layMain.bannerIndex = 0;
        } else {
            layMain.bannerIndex++;
            layMain.activityPager.post(new Runnable() {
                @Override
                public void run() {
                    layMain.activityPager.setCurrentItem(layMain.bannerIndex
                            % layMain.eventImages.size());
                }
            });
        }
    }
}
