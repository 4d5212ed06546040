// Stand-in for MagicIndicator: ties a ViewPager's page events to a MagicIndicator.
package magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
        // the strip starts on the pager's current page
        magicIndicator.onPageSelected(viewPager.getCurrentItem());
        // MagicIndicator's own bind only adds the listener, so this first push of the current page
        // happens only in this stub.
        magicIndicator.onPageScrolled(viewPager.getCurrentItem(), 0f, 0);
    }
}
