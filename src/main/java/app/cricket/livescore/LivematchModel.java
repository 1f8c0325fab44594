package app.cricket.livescore;

/**
 * One live row: the match id and its "<team> v <team>" description.
 */
public class LivematchModel {
    private String unique_id, description;

    public String getUnique_id() { return unique_id; }
    public void setUnique_id(String unique_id) { this.unique_id = unique_id; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
