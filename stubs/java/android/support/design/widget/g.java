// Stand-in for the ads handler type that ContactHelper.launchOverlayIntent takes and never uses (design 25.3.1 has no g).
package android.support.design.widget;

public interface g {
}
