/*
 * Stand-in for a cash drawer: no hardware stands behind it.
 * waitForDrawerClose stands for the cashier pushing the drawer shut.
 */

import jpos.CashDrawerConst;
import jpos.events.StatusUpdateEvent;

/** CashDrawer stand-in. */

public class stubdrawer extends stubdevice {

    public void openDrawer() {
        props.put("DrawerOpened", true);
        cb.fireStatusUpdateEvent(new StatusUpdateEvent(cb.getEventSource(), CashDrawerConst.CASH_SUE_DRAWEROPEN));
    }

    public void waitForDrawerClose(int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
            throws InterruptedException {
        if (is("DrawerOpened")) {
            // Unlike a real drawer, it shuts itself after beepTimeout ms, without beeping.
            Thread.sleep(beepTimeout);
            props.put("DrawerOpened", false);
            cb.fireStatusUpdateEvent(new StatusUpdateEvent(cb.getEventSource(), CashDrawerConst.CASH_SUE_DRAWERCLOSED));
        }
    }

}
