package app.cricket.livescore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start as its host does it: launches MainActivity under Robolectric, lets its fetches
 * finish, then prints what the Live and Fixture lists show, row by row. It is no test and stays
 * out of the default run; the README gives the command that runs it against stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws InterruptedException {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        for (int i = 0; i < 1000 && (ShadowDialog.getShownDialogs().size() < 2
                || ShadowDialog.getShownDialogs().stream().anyMatch(Dialog::isShowing)); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print("Live", (ListView) main.findViewById(R.id.listlive));
        print("Fixture", (ListView) main.findViewById(R.id.listfixture));
    }

    private static void print(String title, ListView list) {
        System.out.println("== " + title);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            StringBuilder line = new StringBuilder();
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            for (int c = 0; c < row.getChildCount(); c++) {
                View child = row.getChildAt(c);
                if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                    line.append(" | ").append(((TextView) child).getText());
                }
            }
            System.out.println(line.substring(3));
        }
    }
}
