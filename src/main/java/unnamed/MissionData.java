package unnamed;

/** One animal's health as a job to finish: id is the animal, progress its health out of 100. */
public final class MissionData {
    public int id;
    /**
     * Health out of 100, so 100 is full health.
     */
    public int progress;
}
