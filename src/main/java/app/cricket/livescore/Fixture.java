/*
 * Shows a list of upcoming matches fetched as JSON from a web endpoint, with a banner ad.
 * onCreateView inflates the layout, starts the ad, and starts MatchList only when a network is
 * active; otherwise it shows a toast. MatchList shows a progress dialog and fetches the JSON
 * through JSONParser off the main thread. It then fills matchlist from the "matches" array on the
 * main thread and binds it through MatchListAdapter. The adapter reuses row views through
 * ViewHolder tags and shows both team names and the date part of each timestamp.
 */
package app.cricket.livescore;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fixture extends Fragment {
    /**
     * Set in onCreateView before the task starts, and read by the task on its background thread.
     */
    private String matchurl;
    private ListView listfixture;
    /**
     * Holds the "matches" array from the most recent result that had one.
     */
    JSONArray matcharray = null;
    private ArrayList<AppModel> matchlist = new ArrayList<>();

    public Fixture() {    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fixture, container, false);
        matchurl= "http://cricapi.com/api/matches?apikey=YOUR_API_KEY";
        listfixture= (ListView) rootView.findViewById(R.id.listfixture);
        AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The ad is already requested, so it loads whether or not the fetch runs; with no network
        // the list stays empty.
        if (checkStatus()) { new MatchList().execute(); }
        else { Toast.makeText(getActivity(), "not internet connection", Toast.LENGTH_LONG).show(); }
        return rootView;
    }
    /**
     * True only when there is an active network that is connected or connecting; no active network
     * gives false. It calls getActivity, so it needs the fragment to be attached.
     */
    private boolean checkStatus(){
        ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
        {return true;}
        else
        { return false; }
    }
    /**
     * The String parameter and progress types go unused; the JSONObject that doInBackground
     * returns is handed to onPostExecute on the main thread.
     */
    private class MatchList extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        int[] downloadState;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // Cancelling closes only the dialog; the task keeps running and still reaches
            // onPostExecute.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jParser = new JSONParser();
            return jParser.getJSONFromUrl(matchurl);
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Dismissed before the early return below, so the dialog closes even when the screen
            // is gone.
            pDialog.dismiss();
            // The screen may have been left while the data loaded.
            if (getActivity() == null) { return; }
            try {
                // The result list is a field that outlives the view: a new view fetches again, so
                // the rows of an earlier fetch are cleared first.
                matchlist.clear();
                matcharray = json.getJSONArray("matches");
                for(int i = 0; i < matcharray.length(); i++){
                    AppModel appModel = new AppModel();
                    JSONObject c = matcharray.getJSONObject(i);
                    // getString throws JSONException if an entry lacks "team-1", "team-2" or
                    // "date", which ends parsing at that entry.
                    appModel.setTeam1(c.getString("team-1"));
                    appModel.setTeam2(c.getString("team-2"));
                    appModel.setDate(c.getString("date"));
                    matchlist.add(appModel);
                    // Each pass sets a new adapter over the same list, so the one set last shows
                    // every row parsed so far.
                    MatchListAdapter adapter = new MatchListAdapter(getActivity(),R.layout.item_matchlist, matchlist);
                    listfixture.setAdapter(adapter);
                }
            } catch (JSONException e) { e.printStackTrace(); }}}
    private class MatchListAdapter extends ArrayAdapter<AppModel> {
        private Context context;
        LayoutInflater vi;
        private Integer pos;
        private boolean intialStage = true;
        private boolean playPause;
        private boolean b;
        ViewHolder holder;
        int[] boxState;
        int selectedPosition;
        int Resource;
        ArrayList<AppModel> matchlist;

        /**
         * Caches the row's TextViews in the view's tag, so a reused row skips the findViewById
         * lookups.
         */
        public class ViewHolder {

            public TextView txtteam1,txtteam2,txttime;
        }
        public MatchListAdapter(Context context, int resource,ArrayList<AppModel> objects) {
            super(context, resource, objects);
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resource = resource;
            // Keeps the same list the fragment fills, so positions index the fragment's rows.
            matchlist = objects;}

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // A null convertView means no row is available to reuse: inflate one and tag it with a
            // new holder; otherwise take the holder from the tag.
            if (v == null) {

                holder = new ViewHolder();
                v = vi.inflate(Resource, null);
                holder.txtteam1= (TextView) v.findViewById(R.id.txtteam1);
                holder.txtteam2= (TextView) v.findViewById(R.id.txtteam2);
                holder.txttime= (TextView) v.findViewById(R.id.txttime);
                v.setTag(holder);
            }
            else { holder = (ViewHolder) v.getTag(); }

            // Every field is set on each call, because a reused row still shows the data of its
            // earlier position.
            holder.txtteam1.setText(matchlist.get(position).getTeam1());
            holder.txtteam2.setText(matchlist.get(position).getTeam2());
            holder.txttime.setText(matchlist.get(position).getDate());
            // show only the date part of the timestamp
            String time =  holder.txttime.getText().toString();
            // Splitting "X-Y-ZT10:30" on "T" gives "X-Y-Z" and "10:30"; index 0 is shown.
            String mytime[] = time.split("T");
            String firstSubString = mytime[0];
            holder.txttime.setText(firstSubString);
            String datetime = mytime[1];
            return v; } } }
