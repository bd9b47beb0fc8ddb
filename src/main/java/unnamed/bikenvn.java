package unnamed;

import java.util.Vector;

import main.MainCanvas;

final class bikenvn implements MenuAction2 {

    private int id;
        public bikenvn(int id) {
            this.id = id;
        }
            public final void perform() {
                switch(this.id) {
                    case 1:
                    {
                    final Vector<MenuItem> menuItems = new Vector<MenuItem>();
                    menuItems.addElement(new MenuItem(FarmStrings.utilityMenus[0][3], new AutoClickAction()));
                    menuItems.addElement(new MenuItem(FarmStrings.modSpeedStrings[1], new SpeedLightAction()));
                    menuItems.addElement(new MenuItem("CDSHT@@",  new bikenvn(3)));
                    menuItems.addElement(new MenuItem("Top Ten",  new bikenvn(4)));
                    menuItems.addElement(new MenuItem("Xem Thông Tin", new bikenvnpro(3)));
                    menuItems.addElement(new MenuItem("Auto Cảm Xúc", new bikenvnpro(4)));
                    menuItems.addElement(new MenuItem("Auto Hành Động", new bikenvnpro(5)));
                    menuItems.addElement(new MenuItem("Nhái chat", new taigame0dnhai(0)));
                    MenuManager.getInstance().show(menuItems, 1);
                    }
                    break;
                    case 2:
                    {
        				final Vector<MenuItem> menuItems = new Vector<MenuItem>();
                        menuItems.addElement(new MenuItem(FarmStrings.farmMenus[0][2], new SmartCareAction()));
                        menuItems.addElement(new MenuItem(FarmStrings.utilityMenus[0][3], new AutoClickAction()));
                        menuItems.addElement(new MenuItem(FarmStrings.modSpeedStrings[1], new SpeedLightAction()));
                        menuItems.addElement(new MenuItem(FarmStrings.farmMenus[1][1], new WarehouseAction()));
                        menuItems.addElement(new MenuItem(FarmStrings.farmMenus[1][4], new TeamMenuAction()));
                        MenuManager.getInstance().show(menuItems, 2);
                    }
                    break;
                    case 3:
                    {
                    final Vector<MenuItem> menuItems = new Vector<MenuItem>();
                    menuItems.addElement(new MenuItem("Hack xu ảo", new bikenvnhackxu(false)));
                    menuItems.addElement(new MenuItem("Hack lượng ảo", new bikenvnhackluong(false)));
                    menuItems.addElement(new MenuItem("Hack xèng ảo", new bikenvnhackxeng(false)));
                    MenuManager.getInstance().show(menuItems, 1);
                    }
                    break;
                    case 4:
                    {
                    final Vector<MenuItem> menuItems = new Vector<MenuItem>();
                    menuItems.addElement(new MenuItem("Top Câu Cá", new bikenvn(5)));
                	menuItems.addElement(new MenuItem("Top Cao Thủ", new bikenvnpro(1)));
                	menuItems.addElement(new MenuItem("Top Farm", new bikenvnpro(2)));
                    MenuManager.getInstance().show(menuItems, 2);
                    }
                    break;
                    default:
                        MainCanvas.reset();
                        GameManager2.getInstance().setState(2);
                        break;
                }
            }
    }
