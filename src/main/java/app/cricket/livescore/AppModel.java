package app.cricket.livescore;

/**
 * One fixture row: both teams and the match date.
 */
public class AppModel {
    private String team1, team2, date;

    public String getTeam1() { return team1; }
    public void setTeam1(String team1) { this.team1 = team1; }
    public String getTeam2() { return team2; }
    public void setTeam2(String team2) { this.team2 = team2; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
}
