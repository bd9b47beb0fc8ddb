package unnamed;

// Toggle auto answer feature
public final class bikenvnautoav2 implements MenuAction2 {
    public final void execute() { 
        bikenvnautoav.autoEnabled = !bikenvnautoav.autoEnabled;
    }
}
