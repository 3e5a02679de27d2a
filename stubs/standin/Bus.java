// The stand-in's event bus behind IEventBus: listeners by event type, generic filter and priority.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public final class Bus implements IEventBus
{
    private record Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type, Type generic, Consumer<Event> call) {}

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    public void register(Object target)
    {
        // A target registered twice gets its handlers added twice here, so each fires twice, while
        // Forge's bus returns early for a target it already holds.
        boolean statics = target instanceof Class;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        // Only methods the class itself declares are scanned, non-public ones included; Forge's
        // bus scans public methods, inherited ones too, so non-public handlers never fire there.
        for (Method m : cls.getDeclaredMethods())
        {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != statics)
                continue;
            if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0]))
                throw new IllegalArgumentException("Bad @SubscribeEvent method " + m);
            m.setAccessible(true);
            Type param = m.getGenericParameterTypes()[0];
            Type generic = param instanceof ParameterizedType p && GenericEvent.class.isAssignableFrom(m.getParameterTypes()[0])
                ? p.getActualTypeArguments()[0] : null;
            if (generic instanceof ParameterizedType p)
                generic = p.getRawType();
            Object receiver = statics ? null : target;
            add(new Listener(target, sub.priority(), sub.receiveCanceled(), m.getParameterTypes()[0], generic, e -> invoke(m, receiver, e)));
        }
    }

    private static void invoke(Method m, Object receiver, Event e)
    {
        try
        {
            m.invoke(receiver, e);
        }
        catch (InvocationTargetException ex)
        {
            throw sneaky(ex.getCause());
        }
        catch (IllegalAccessException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    @SuppressWarnings("unchecked")
    static <X extends Throwable> RuntimeException sneaky(Throwable t) throws X
    {
        throw (X) t;
    }

    @Override
    public void unregister(Object target)
    {
        listeners.removeIf(l -> l.owner == target);
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer)
    {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer)
    {
        addListener(priority, false, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer)
    {
        addListener(priority, receiveCancelled, (Class<T>) eventType(consumer), consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer)
    {
        // Takes a GenericEvent type with no filter, which then hears every generic type; Forge's
        // bus refuses a generic event type in addListener and points to addGenericListener.
        add(new Listener(consumer, priority, receiveCancelled, eventType, null, e -> consumer.accept((T) e)));
    }

    @Override
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer)
    {
        addGenericListener(filter, EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, EventPriority priority, Consumer<T> consumer)
    {
        add(new Listener(consumer, priority, false, eventType(consumer), filter, e -> consumer.accept((T) e)));
    }

    private static Class<?> eventType(Consumer<?> consumer)
    {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalArgumentException("Cannot tell the event type of listener " + consumer);
        return type;
    }

    private void add(Listener l)
    {
        listeners.add(l);
    }

    @Override
    public boolean post(Event event)
    {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners)
            if (l.type.isInstance(event) && (l.generic == null || event instanceof GenericEvent<?> g && l.generic.equals(g.getGenericType())))
                matching.add(l);
        matching.sort(Comparator.comparing(Listener::priority));
        for (Listener l : matching)
            if (l.receiveCanceled || !event.isCanceled())
                l.call.accept(event);
        return event.isCancelable() && event.isCanceled();
    }
}
