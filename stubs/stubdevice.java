/*
 * Stand-in for a JavaPOS device service: no hardware stands behind it.
 * Base of the stand-ins in stubs/. Each stand-in class is its own service instance factory,
 * named in stubs/jpos.xml, and serves its entry's serviceClass through a Proxy to itself.
 */

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;
import jpos.services.EventCallbacks;

/**
 * Stand-in device service. A member the stand-in declares itself is called; otherwise setX
 * keeps a property that getX returns (never set: the entry's prop or the type's empty value),
 * and any other member is accepted and does nothing.
 */

public class stubdevice implements JposServiceInstanceFactory, InvocationHandler {

    final Map<String, Object> props = new ConcurrentHashMap<>();
    EventCallbacks cb;
    String name;

    public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
        try {
            stubdevice device = getClass().getConstructor().newInstance();
            for (Enumeration<?> e = entry.getPropertyNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                device.props.put(key, entry.getPropertyValue(key));
            }
            Class<?> service = Class.forName((String) entry.getPropertyValue(JposEntry.SERVICE_CLASS_PROP_NAME));
            return (JposServiceInstance) Proxy.newProxyInstance(service.getClassLoader(),
                    new Class<?>[] { service, JposServiceInstance.class }, device);
        }
        catch (ReflectiveOperationException e) {
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "no stand-in for " + logicalName, e);
        }
    }

    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
        String member = m.getName();
        try {
            return getClass().getMethod(member, m.getParameterTypes()).invoke(this, a);
        }
        catch (NoSuchMethodException e) {
            // -- not declared by the stand-in: a property, or accepted
        }
        catch (InvocationTargetException e) {
            throw e.getCause();
        }
        if (member.startsWith("set") && a != null && a.length == 1) {
            props.put(member.substring(3), a[0]);
        }
        else if (member.startsWith("get") && a == null) {
            Object value = props.get(member.substring(3));
            Class<?> t = m.getReturnType();
            return value != null ? value : t == int.class ? 0 : t == boolean.class ? false
                    : t == String.class ? "" : t == byte[].class ? new byte[0] : null;
        }
        return null;
    }

    public void open(String logicalName, EventCallbacks callbacks) {
        name = logicalName;
        cb = callbacks;
    }

    /**
     * The timeout is ignored and claiming never fails, unlike a real service, which can fail while
     * another holds the device.
     */
    public void claim(int timeout) {
        props.put("Claimed", true);
    }

    public void release() {
        props.put("Claimed", false);
    }

    public int getDeviceServiceVersion() {
        return 1014000;
    }

    /** Writes the device's output on standard output, marked with its logical name. */
    void print(String text) {
        System.out.println("[" + name + "] " + text);
    }

    boolean is(String property) {
        return Boolean.TRUE.equals(props.get(property));
    }

}
