package app.cricket.livescore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The app's start: pages the Live and Fixture fragments under a title strip.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        page(this, new Fragment[] {new Live(), new Fixture()},
                new String[] {getString(R.string.live), getString(R.string.fixture)});
    }

    /**
     * Fills the activity's pager with the given fragments, titled in the same order.
     */
    static void page(FragmentActivity activity, final Fragment[] pages, final String[] titles) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) { return pages[position]; }
            @Override
            public int getCount() { return pages.length; }
            @Override
            public CharSequence getPageTitle(int position) { return titles[position]; }
        });
    }
}
