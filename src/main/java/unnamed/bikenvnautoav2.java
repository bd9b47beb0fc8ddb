package unnamed;

// Toggle auto answer feature
public final class bikenvnautoav2 implements MenuAction2 {
    public final void perform() { 
        bikenvnautoav.autoEnabled = !bikenvnautoav.autoEnabled;
    }
}
