/*
 * Holds one scorecard row as plain strings, with no parsing or checks. It has two independent
 * groups of fields, one around a batsman and one around a bowler, each with a getter and setter.
 * Nothing links the groups, and a field that is never set stays null.
 */
package app.cricket.livescore;

/**
 * One scorecard row: a batsman's figures or a bowler's, as text.
 */
public class ScoreBoardModel {
    /**
     * The batting group; every figure is kept as text, so a runs value of 41 is stored and
     * returned as "41".
     */
    private String batsman, battibg_R, B, four, six, SR, dismissal;
    /**
     * The bowling group, with its own runs field, so batting runs and bowling runs never share a
     * field.
     */
    private String bowler, O, M, bowling_R, W, econ;

    public String getBatsman() { return batsman; }
    public void setBatsman(String batsman) { this.batsman = batsman; }
    public String getBattibg_R() { return battibg_R; }
    public void setBattibg_R(String battibg_R) { this.battibg_R = battibg_R; }
    public String getB() { return B; }
    /**
     * The one-letter setters assign without "this." because the parameter differs from the field
     * in case.
     */
    public void setB(String b) { B = b; }
    public String getFour() { return four; }
    public void setFour(String four) { this.four = four; }
    public String getSix() { return six; }
    public void setSix(String six) { this.six = six; }
    public String getSR() { return SR; }
    public void setSR(String SR) { this.SR = SR; }
    public String getDismissal() { return dismissal; }
    public void setDismissal(String dismissal) { this.dismissal = dismissal; }
    public String getBowler() { return bowler; }
    public void setBowler(String bowler) { this.bowler = bowler; }
    public String getO() { return O; }
    public void setO(String o) { O = o; }
    public String getM() { return M; }
    public void setM(String m) { M = m; }
    public String getBowling_R() { return bowling_R; }
    public void setBowling_R(String bowling_R) { this.bowling_R = bowling_R; }
    public String getW() { return W; }
    public void setW(String w) { W = w; }
    public String getEcon() { return econ; }
    public void setEcon(String econ) { this.econ = econ; }
}
