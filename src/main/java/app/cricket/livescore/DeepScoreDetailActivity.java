package app.cricket.livescore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Scorecard of one match: pages Team1 and Team2, titled with the two team names.
 */
public class DeepScoreDetailActivity extends FragmentActivity {
    /** The match whose scorecard Team1 and Team2 fetch. */
    public static String uniq_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        uniq_id = getIntent().getStringExtra("uniq_id");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MainActivity.page(this, new Fragment[] {new Team1(), new Team2()}, new String[] {
                getIntent().getStringExtra("firstteam"), getIntent().getStringExtra("secondteam")});
    }
}
