package unnamed;

public final class ExtraInfo {
}
