/*
 * Wraps a JSplitPane that sets its divider position and preferred size when built and shows
 * one-touch buttons to collapse either side.
 */
package quaralia;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JSplitPane;

public class SplitP extends JSplitPane{
	 public SplitP(int orientazione,Component scrollPane,Component jfxPanel,Dimension dim,int divLoc) {
			super(orientazione,scrollPane,jfxPanel);
			setOneTouchExpandable(true);// pulsanti per espandere o chiudere il JSplitPane
		    setDividerLocation(divLoc);
		    setPreferredSize(dim);
	 }
}
