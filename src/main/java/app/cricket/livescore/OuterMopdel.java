package app.cricket.livescore;

/**
 * One innings of the scorecard, named by its title.
 */
public class OuterMopdel {
    private String batting_titel;

    public void setBatting_titel(String batting_titel) { this.batting_titel = batting_titel; }
}
