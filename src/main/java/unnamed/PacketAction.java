package unnamed;

import main.MainCanvas;

final class PacketAction implements MenuAction2 {

    private final int type;
    private final int param;
    private final int extra;

    public PacketAction(int type, int param, int extra) {
        this.type = type;
        this.param = param;
        this.extra = extra;
    }

    public final void perform() {
        if (this.param != 0) {
        }

        MainCanvas.network.send(Strings.packetType, new PacketRequest(this.type, this.param, this.extra), 1);
    }
}
