/*
 * Fetches one match's score and status line once, on creation, and writes them into two text
 * views. onCreate builds the request URL from the "uniq_id" extra and checks for a network. Only
 * then does it start the MatchScore task, which shows a cancelable progress dialog, calls
 * JSONParser off the main thread, dismisses the dialog and copies the "score" and "stat" fields.
 * Without a network a toast is shown and nothing is requested.
 */
package app.cricket.livescore;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the score and status line of the match whose id comes in the "uniq_id" extra.
 */
public class MatchDetailActivity extends Activity {
    private String scoreurl;
    private TextView txtscore, txtstat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_detail);
        txtscore = (TextView) findViewById(R.id.txtscore);
        txtstat = (TextView) findViewById(R.id.txtstat);
        // The id is pasted in unchanged, so a missing extra becomes the text "null" in the query.
        scoreurl = "http://cricapi.com/api/cricketScore?unique_id="+getIntent().getStringExtra("uniq_id")+"&"+"apikey=YOUR_API_KEY";
        if (checkStatus()) { new MatchScore().execute(); }
        else { Toast.makeText(this, "not internet connection", Toast.LENGTH_LONG).show(); }
    }
    private boolean checkStatus(){
        ConnectivityManager cm =(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()){return true;}
        else{ return false; }
    }
    private class MatchScore extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(MatchDetailActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            // Runs off the main thread; a failed request or a body that is not JSON comes back as
            // an empty object, not null.
            return jParser.getJSONFromUrl(scoreurl);
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            try {
                // getString throws on a missing key, so an empty reply leaves both views blank; if
                // only "stat" is missing, the score is still shown.
                txtscore.setText(json.getString("score"));
                txtstat.setText(json.getString("stat"));
            } catch (JSONException e) { e.printStackTrace(); }}}
}
