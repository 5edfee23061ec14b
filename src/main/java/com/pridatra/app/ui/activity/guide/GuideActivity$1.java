/*
 * Routes each tap on the guide frame through ClickFilterHook instead of acting on it directly. The
 * AspectJ static part for onClick is built once when the class loads. Each onClick then wraps the
 * listener, the view and a fresh join point in a closure and passes it to the hook. advanceOnClick
 * holds the listener's own work, which is calling nextClick on the owning activity.
 */
package com.pridatra.app.ui.activity.guide;

// Click listener on the guide frame; each click is passed through the click-filter aspect before advancing.
class GuideActivity$1 implements android.view.View.OnClickListener {
    /**
     * Stays null until the static initializer runs ajc$preClinit, so every onClick sees it filled.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        ajc$preClinit();
    }

    final GuideActivity this$0;

    GuideActivity$1(GuideActivity this$0) {
        this.this$0 = this$0;
    }

    private static void ajc$preClinit() {
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("GuideActivity.java", GuideActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.pridatra.app.ui.activity.guide.GuideActivity$1", "android.view.View", "v", "", "void"), 298);
    }

    @Override
    public void onClick(android.view.View v) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = org.aspectj.runtime.reflect.Factory.makeJP(ajc$tjp_0, this, this, v);
            com.pridatra.app.tools.clickfilter.ClickFilterHook hook = com.pridatra.app.tools.clickfilter.ClickFilterHook.aspectOf();
            Object[] args = {this, v, joinPoint};
            hook.clickFilterHook(new GuideActivity$1$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void advanceOnClick(GuideActivity$1 listener, android.view.View v, org.aspectj.lang.JoinPoint thisJoinPoint) {
        listener.this$0.nextClick();
    }

    /**
     * Casting to the generic T lets a checked Throwable from the hook leave onClick without a
     * throws clause. The RuntimeException return type lets the caller write it as "throw
     * rethrow(...)".
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
