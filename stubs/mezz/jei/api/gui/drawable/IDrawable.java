// Stand-in for JEI's IDrawable: something JEI's GUI draws; nothing is drawn here.
package mezz.jei.api.gui.drawable;

public interface IDrawable {}
