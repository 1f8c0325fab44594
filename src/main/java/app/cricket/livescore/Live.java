/*
 * Shows current matches fetched as JSON from a web endpoint, with a native ad. onCreateView
 * inflates the layout, starts LiveMatchList if a network is active, and requests the ad in either
 * case. The task builds LivematchModel entries from each item's "unique_id" and "description" and
 * binds them through LiveMatchListAdapter. For each row the adapter splits the description into
 * two team names and wires two taps. Tapping the time view opens MatchDetailActivity with the
 * match id. The scoreboard button opens DeepScoreDetailActivity with the id and both team names.
 */
package app.cricket.livescore;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Live extends Fragment {
    /**
     * Set in onCreateView before the task starts, and read by the task on its background thread.
     */
    private String livematchurl;
    private ListView listlive;

    /**
     * Holds the "data" array from the most recent result that had one.
     */
    JSONArray livematcharray = null;
    private ArrayList<LivematchModel> livematchlist = new ArrayList<>();

    public Live() {    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_live, container, false);
        livematchurl= "http://cricapi.com/api/cricket?apikey=YOUR_API_KEY";
        listlive= (ListView) rootView.findViewById(R.id.listlive);
        // With no network the list stays empty, but the ad below is still requested.
        if (checkStatus()) {  new LiveMatchList().execute(); }
        else {Toast.makeText(getActivity(), "not internet connection", Toast.LENGTH_LONG).show(); }
        // load the native ad
        NativeExpressAdView adView = (NativeExpressAdView)rootView.findViewById(R.id.adView);
        // Requests from the named test device are marked as test requests by the ads library.
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(request);
        return  rootView;
    }
    /**
     * True only for an active network that is connected or connecting. It needs the fragment to be
     * attached, since it calls getActivity.
     */
    private boolean checkStatus(){
        ConnectivityManager cm =(ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()){return true;}
        else{ return false; }
    }

    /**
     * Only the JSONObject result type is used; the parameter and progress types are unused.
     */
    private class LiveMatchList extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        int[] downloadState;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            // Cancelling closes only the dialog, not the task.
            pDialog.setCancelable(true);
            pDialog.show();
        }
        @Override
        protected JSONObject doInBackground(String... args) {
            // Runs on a worker thread, keeping the network call off the UI thread.
            JSONParser jParser = new JSONParser();
            return jParser.getJSONFromUrl(livematchurl);
        }
        @Override
        protected void onPostExecute(JSONObject json) {
            // Closed before the early return, so it never stays open over a screen that has been
            // left.
            pDialog.dismiss();
            // The screen may have been left while the data loaded.
            if (getActivity() == null) { return; }
            try {
                // Each entry needs "unique_id" and "description"; a missing key ends parsing at
                // that entry. A new view fetches again, so the earlier fetch's rows are cleared
                // first.
                livematchlist.clear();
                livematcharray = json.getJSONArray("data");
                for(int i = 0; i < livematcharray.length(); i++){
                    LivematchModel livematchModel = new LivematchModel();
                    JSONObject c = livematcharray.getJSONObject(i);
                    livematchModel.setUnique_id(c.getString("unique_id"));
                    livematchModel.setDescription(c.getString("description"));
                    livematchlist.add(livematchModel);
                    // A new adapter over the same list is set on every pass, so the last one shows
                    // all rows parsed.
                    LiveMatchListAdapter adapter = new LiveMatchListAdapter(getActivity(),R.layout.item_livematch, livematchlist);
                    listlive.setAdapter(adapter);
                }
            } catch (JSONException e) { e.printStackTrace(); }}}
    private class LiveMatchListAdapter extends ArrayAdapter<LivematchModel> {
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
        ArrayList<LivematchModel> livematchlist;
        /**
         * Holds the fragment's own list, so clicks read ids from the rows currently shown.
         */
        public LiveMatchListAdapter(Context context, int resource,ArrayList<LivematchModel> objects) {
            super(context, resource, objects);
            vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            Resource = resource;
            livematchlist = objects;
        }
        /**
         * Cached in the row's tag so reused rows skip view lookups.
         */
        public class ViewHolder {
            public TextView txtdescription;
            public TextView txtuniq_id;
            public TextView txttime;
            public Button btnscorebord;
            public TextView txtfirstteam,txtsecondteam;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;

            // Inflate and tag only when no reused row is given; otherwise recover the cached
            // holder.
            if (v == null) {
                holder = new ViewHolder();
                v = vi.inflate(Resource, null);
                holder.txtdescription= (TextView) v.findViewById(R.id.txtdescription);
                holder.txtuniq_id= (TextView) v.findViewById(R.id.txtuniq_id);
                holder.txtfirstteam= (TextView) v.findViewById(R.id.txtfirstteam);
                holder.txtsecondteam= (TextView) v.findViewById(R.id.txtsecondteam);
                holder.btnscorebord= (Button) v.findViewById(R.id.btnscorebord);
                holder.txttime= (TextView) v.findViewById(R.id.txttime);

                v.setTag(holder);

            }
            else {
                holder = (ViewHolder) v.getTag();
            }

            // Set on every call because a reused row keeps the text of its previous position.
            holder.txtdescription.setText(livematchlist.get(position).getDescription());
            holder.txtuniq_id.setText(livematchlist.get(position).getUnique_id());
            // description is "<team> v <team>"
            String description =  holder.txtdescription.getText().toString();
            // Only a "v" standing alone between spaces separates, so "Team A v Team B" gives
            // "Team A " and " Team B", keeping the spaces next to the separator; a description
            // without one is all first team.
            String teams[] = description.split("(?<= )v(?= )");
            final String firstSubString = teams[0];
            // A description without a separator shows an empty second team.
            final String secondSubString = teams.length > 1 ? teams[1] : "";
            holder.txtfirstteam.setText(firstSubString);
            holder.txtsecondteam.setText(secondSubString);

            // A new listener replaces the old one on each bind, so the captured position always
            // matches the row's current data.
            holder.txttime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read from the list when tapped, not when bound.
                    String uniq_id = livematchlist.get(position).getUnique_id();
                    Intent i  =  new Intent(getActivity(),MatchDetailActivity.class);
                    // The receiving activity must read this same extra key name.
                    i.putExtra("uniq_id",uniq_id);
                    getActivity().startActivity(i);
                } });

            holder.btnscorebord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { String uniq_id = livematchlist.get(position).getUnique_id();
                    Intent i  =  new Intent(getActivity(),DeepScoreDetailActivity.class);
                    i.putExtra("uniq_id",uniq_id);
                    // The team names are passed exactly as split, with the space beside the
                    // separator still attached.
                    i.putExtra("firstteam",firstSubString);
                    i.putExtra("secondteam",secondSubString);
                    getActivity().startActivity(i);
                }});
            return v; } } }
