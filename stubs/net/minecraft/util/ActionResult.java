// Stand-in for Minecraft's ActionResult: a result type with a value.
package net.minecraft.util;

public class ActionResult<T>
{
    private final ActionResultType type;
    private final T result;

    public ActionResult(ActionResultType type, T result)
    {
        this.type = type;
        this.result = result;
    }

    /** getType */
    public ActionResultType func_188397_a() { return type; }

    /** getResult */
    public T func_188398_b() { return result; }

    /** resultSuccess, resultConsume, resultPass, resultFail */
    public static <T> ActionResult<T> func_226248_a_(T t) { return new ActionResult<>(ActionResultType.SUCCESS, t); }

    public static <T> ActionResult<T> func_226249_b_(T t) { return new ActionResult<>(ActionResultType.CONSUME, t); }

    public static <T> ActionResult<T> func_226250_c_(T t) { return new ActionResult<>(ActionResultType.PASS, t); }

    public static <T> ActionResult<T> func_226251_d_(T t) { return new ActionResult<>(ActionResultType.FAIL, t); }

    /** func_233538_a_: success on the client, consume on the server */
    public static <T> ActionResult<T> func_233538_a_(T t, boolean isRemote) { return isRemote ? func_226248_a_(t) : func_226249_b_(t); }
}
