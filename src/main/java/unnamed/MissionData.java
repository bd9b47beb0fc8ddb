package unnamed;

public final class MissionData {
    public int id;
    public int progress;
}
