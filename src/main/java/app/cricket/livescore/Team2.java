/*
 * Downloads one match's fantasy summary and fills two lists with this team's batting and one
 * bowling card, using the second batting entry and the first bowling entry. onCreateView takes the
 * match id, builds the URL and, if a network is available, runs ScoreBoard. That task fetches the
 * JSON in the background, then on the UI thread converts the chosen scores into ScoreBoardModel
 * rows. The rows live in two fragment lists that the task fills and that ScoreBoardAdapter and
 * ScoreBoardAdapterbol read directly, drawing recycled, striped rows.
 */
package app.cricket.livescore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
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

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Team2 extends Fragment{
	private String matchid, scoreboardurl;
	/**
	 * Rows are appended here. A fetch on the same fragment instance clears the earlier fetch's
	 * rows first.
	 */
	private ArrayList<ScoreBoardModel> scorboardlist = new ArrayList<ScoreBoardModel>();
	/**
	 * Holds the bowling rows shown in listbowling; each fetch empties it before parsing, as with
	 * the batting rows.
	 */
	private ArrayList<ScoreBoardModel> scorboardlistbol = new ArrayList<ScoreBoardModel>();
	private ListView listscor;
	private ListView listbowling;
	/**
	 * Scratch references set only while parsing in onPostExecute; each loop pass replaces them, so
	 * afterwards they point at the last entry's arrays, not necessarily the one displayed.
	 */
	JSONArray battingarray = null,scores = null,bowlingarray = null,bowlingscores = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      }
  
    /**
     * Called on every view creation, each time starting a new download. The match id comes from
     * the static DeepScoreDetailActivity.uniq_id as it is at this moment, so that value must be
     * set first.
     */
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_team1, container, false);
        matchid = DeepScoreDetailActivity.uniq_id;
        listscor = (ListView) rootView.findViewById(R.id.listscor);
        listbowling = (ListView) rootView.findViewById(R.id.listbowling);
		
        // The id goes into the query string verbatim, without URL encoding.
        scoreboardurl = "http://cricapi.com/api/fantasySummary?unique_id="+matchid+"&"+"apikey=YOUR_API_KEY";
		
		// Without a network, only a toast is shown and both lists stay empty until the view is
		// built again.
		if(checkStatus())
		{
			new ScoreBoard().execute();
		}else
		{
			Toast.makeText(getActivity(), "not internet connection", Toast.LENGTH_LONG).show();
		}
        return rootView;
    }
    /**
     * Returns true only if an active network exists and is connected or connecting, so a link
     * still being set up counts as usable. getActivity() must be non-null here, so this is called
     * only while the fragment is attached.
     */
    private boolean checkStatus()
	{
		ConnectivityManager conn = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = conn.getActiveNetworkInfo();
		if(network!= null && network.isConnectedOrConnecting())
		{
			return true;
		}else
		{
			return false;
		}
	}
    /**
     * The download runs in doInBackground off the main thread, while the dialog setup and all list
     * updates run on the main thread in onPreExecute and onPostExecute.
     */
    private class ScoreBoard extends AsyncTask<String, String, JSONObject> 
    {
    	       private ProgressDialog pDialog;
    	       int downloadState[];
    	       protected void onPreExecute() {
    	            super.onPreExecute();
    	            pDialog = new ProgressDialog(getActivity());
    	            pDialog.setMessage("Getting Data ...");
    	            pDialog.setIndeterminate(false);
    	            // Back can close the dialog, but that does not stop the task; the lists are
    	            // still filled when the data arrives.
    	            pDialog.setCancelable(true);
    	            pDialog.show();
    	        }

    	        protected JSONObject doInBackground(String... args) {
    	            JSONParser jParser = new JSONParser();
    	            // Must not touch views on this thread; the returned object is handed as is to
    	            // onPostExecute.
    	            return jParser.getJSONFromUrl(scoreboardurl);
    	    	}
				@Override
    	          protected void onPostExecute(JSONObject json) 
				{
					// Closed first so the dialog goes away even when the early return below is
					// taken.
					pDialog.dismiss();
					// The screen may have been left while the data loaded.
					if (getActivity() == null)
					{
						return;
					}
					try 
					{
						scorboardlist.clear();
						scorboardlistbol.clear();
						// A missing key makes its get call throw JSONException and ends parsing in
						// the catch, leaving already-added rows visible, because an adapter is set
						// after each row. For example, with "batting" present and "bowling"
						// absent, only the batting list fills.
						JSONObject dataobject = json.getJSONObject("data");
						battingarray = dataobject.getJSONArray("batting");
						// Every batting entry needs "title" and "scores", including entry 0, which
						// this fragment does not show; a reply with only one batting entry yields
						// no batting rows here, since index 1 is never reached.
						for(int i = 0; i<battingarray.length();i++)
						{
							OuterMopdel outerMopdel = new OuterMopdel();
							JSONObject c = battingarray.getJSONObject(i);
							outerMopdel.setBatting_titel(c.getString("title"));
							scores = c.getJSONArray("scores");
							
							if(scores != null)
							{
								// second innings batting belongs to this team
								if(i == 1)
								{
									for(int j = 0; j<scores.length();j++)
									{
										ScoreBoardModel scoreBoardModel = new ScoreBoardModel();
										JSONObject batscore = scores.getJSONObject(j);
										
										// Each stat key is optional; an absent key leaves that
										// field unset, and the adapter shows whatever the getter
										// returns.
										if(batscore.has("batsman")){
											scoreBoardModel.setBatsman(batscore.getString("batsman"));
										}
										if(batscore.has("R")){
											scoreBoardModel.setBattibg_R(batscore.getString("R"));
										}
										if(batscore.has("B")){
											scoreBoardModel.setB(batscore.getString("B"));
										}
										if(batscore.has("4s")){
											scoreBoardModel.setFour(batscore.getString("4s"));
										}
										if(batscore.has("6s")){
											scoreBoardModel.setSix(batscore.getString("6s"));
										}
										if(batscore.has("SR")){
											scoreBoardModel.setSR(batscore.getString("SR"));
										}
										if(batscore.has("dismissal")){
											if(batscore.getString("dismissal") != null)
											{
												scoreBoardModel.setDismissal(batscore.getString("dismissal"));
											}
										}
										scorboardlist.add(scoreBoardModel);
										// The adapter is given the list itself, so the last one
										// created holds every row; with four batsmen, four rows
										// appear in JSON order.
										ScoreBoardAdapter adapter = new ScoreBoardAdapter(getActivity(), R.layout.listitem_scoreboard, scorboardlist);
										listscor.setAdapter(adapter);
									}
								}
							}
						}
						bowlingarray = dataobject.getJSONArray("bowling");
						// Bowling comes from index 0, the mirror of Team1, which reads index 1.
						// Here the second-innings batting is paired with the first bowling entry.
						for(int k = 0; k<bowlingarray.length();k++)
						{
							ScoreBoardModel scoreBoardModel = new ScoreBoardModel();
							JSONObject d = bowlingarray.getJSONObject(k);
							// Every bowling entry must have "title" and "scores" even if it is not
							// the one shown, or parsing stops in the catch.
							scoreBoardModel.setBowler(d.getString("title"));
							
							bowlingscores = d.getJSONArray("scores");
							if(bowlingscores != null)
							{
								if(k == 0)
								{
									for(int j = 0; j<bowlingscores.length();j++)
									{
										ScoreBoardModel scoreBoardModel1 = new ScoreBoardModel();
										JSONObject bowlscore = bowlingscores.getJSONObject(j);
										
										if(bowlscore.has("bowler")){
											scoreBoardModel1.setBowler(bowlscore.getString("bowler"));
										}
										if(bowlscore.has("O")){
											scoreBoardModel1.setO(bowlscore.getString("O"));
										}
										if(bowlscore.has("M")){
											scoreBoardModel1.setM(bowlscore.getString("M"));
										}
										if(bowlscore.has("R")){
											scoreBoardModel1.setBowling_R(bowlscore.getString("R"));
										}
										if(bowlscore.has("W")){
											scoreBoardModel1.setW(bowlscore.getString("W"));
										}
										if(bowlscore.has("Econ")){
											scoreBoardModel1.setEcon(bowlscore.getString("Econ"));
										}
										scorboardlistbol.add(scoreBoardModel1);
										
										ScoreBoardAdapterbol adapter = new ScoreBoardAdapterbol(getActivity(), R.layout.listitem_scoreboradbol, scorboardlistbol);
										listbowling.setAdapter(adapter);
									}
								}
							}
						}
						
						
					}catch (JSONException e1) 
					{
		                e1.printStackTrace();
		            }
					
    	
			}
    }
    /**
     * Draws batting rows from listitem_scoreboard; the ViewHolder stored in each row's tag lets a
     * recycled row skip the TextView lookups.
     */
    private class ScoreBoardAdapter extends ArrayAdapter<ScoreBoardModel> {
		int Resource;
		ViewHolder holder;
		LayoutInflater vi;
		/**
		 * The same list object the superclass received, so the count and the items read in getView
		 * stay in step.
		 */
		ArrayList<ScoreBoardModel> scorboardlist;
		
		private boolean b;
		int[] boxState;
		private Integer pos;
		private boolean playPause;
		int selectedPosition;

		private Context context;

		public ScoreBoardAdapter(Context context, int resource,
				ArrayList<ScoreBoardModel> objects) {
			super(context, resource, objects);
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Resource = resource;
			scorboardlist = objects;
		}
		
		
		private boolean intialStage = true;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// first check to see if the view is null. if so, we have to inflate it.
			// to inflate it basically means to render, or show, the view.
			if (v == null) {
				holder = new ViewHolder();
				v = vi.inflate(Resource, null);
				holder.txtbatsman = (TextView) v.findViewById(R.id.txtbatsman);
				holder.txtr = (TextView) v.findViewById(R.id.txtr);
				holder.txtb = (TextView) v.findViewById(R.id.txtb);
				holder.txt4s = (TextView) v.findViewById(R.id.txt4s);
				holder.txt6s = (TextView) v.findViewById(R.id.txt6s);
				holder.txtsr = (TextView) v.findViewById(R.id.txtsr);
				holder.txtdismissal = (TextView) v.findViewById(R.id.txtdismissal);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// All fields are set on every call, because a recycled row would otherwise keep the
			// previous row's text.
			holder.txtbatsman.setText(scorboardlist.get(position).getBatsman());
			holder.txtr.setText(scorboardlist.get(position).getBattibg_R());
			holder.txtb.setText(scorboardlist.get(position).getB());
			holder.txt4s.setText(scorboardlist.get(position).getFour());
			holder.txt6s.setText(scorboardlist.get(position).getSix());
			holder.txtsr.setText(scorboardlist.get(position).getSR());
			// Sets an empty string when there is no dismissal, so recycled rows do not show a
			// stale value.
			if(scorboardlist.get(position).getDismissal() != null)
			{
				holder.txtdismissal.setText(scorboardlist.get(position).getDismissal());
			}
			else
			{
				holder.txtdismissal.setText("");
			}
			// Even positions (0, 2, 4) get #EFEFEF and odd ones (1, 3, 5) get #FFFFFF; the colour
			// is reapplied each time because recycling can move a row between even and odd
			// positions.
			if(position % 2 == 1){
				v.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			else{
				v.setBackgroundColor(Color.parseColor("#EFEFEF"));
			}
			
			return v;
		}
		public class ViewHolder{
			public TextView txtbatsman,txtr,txtb,txt4s,txt6s,txtsr,txtdismissal;
		}

	}
/**
 * Draws bowling rows from listitem_scoreboradbol with the same holder-in-tag recycling as the
 * batting adapter.
 */
private class ScoreBoardAdapterbol extends ArrayAdapter<ScoreBoardModel> {
		int Resource;
		ViewHolder holder;
		LayoutInflater vi;
		ArrayList<ScoreBoardModel> scorboardlistbol;
		
		private boolean b;
		int[] boxState;
		private Integer pos;
		private boolean playPause;
		int selectedPosition;

		private Context context;

		public ScoreBoardAdapterbol(Context context, int resource,
				ArrayList<ScoreBoardModel> objects) {
			super(context, resource, objects);
			vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			Resource = resource;
			// Keeps the list the superclass also holds, so the count and the items agree.
			scorboardlistbol = objects;
		}
		
		private boolean intialStage = true;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// first check to see if the view is null. if so, we have to inflate it.
			// to inflate it basically means to render, or show, the view.
			if (v == null) {
				holder = new ViewHolder();
				v = vi.inflate(Resource, null);
				holder.txtecon = (TextView) v.findViewById(R.id.txtecon);
				holder.txtbowler = (TextView) v.findViewById(R.id.txtbowler);
				holder.txto = (TextView) v.findViewById(R.id.txto);
				holder.txtm = (TextView) v.findViewById(R.id.txtm);
				holder.txtr = (TextView) v.findViewById(R.id.txtr);
				holder.txtw = (TextView) v.findViewById(R.id.txtw);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}

			// Every field is written on each bind so recycled rows carry no old values; no field
			// here is checked for null.
			holder.txtecon.setText(scorboardlistbol.get(position).getEcon());
			holder.txtbowler.setText(scorboardlistbol.get(position).getBowler());
			holder.txto.setText(scorboardlistbol.get(position).getO());
			holder.txtm.setText(scorboardlistbol.get(position).getM());
			holder.txtr.setText(scorboardlistbol.get(position).getBowling_R());
			holder.txtw.setText(scorboardlistbol.get(position).getW());
			
			// Uses the same parity striping as the batting list, starting with #EFEFEF at position
			// 0.
			if(position % 2 == 1){
				v.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			else{
				v.setBackgroundColor(Color.parseColor("#EFEFEF"));
			}

			return v;
		}
		public class ViewHolder{
			public TextView txtecon,txtbowler,txto,txtm,txtr,txtw;
		}

	}

}
