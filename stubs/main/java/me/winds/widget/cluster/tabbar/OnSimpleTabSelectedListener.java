// Stand-in for me.winds.widget.cluster.tabbar.OnSimpleTabSelectedListener: told when a TabBar tab is tapped.
package me.winds.widget.cluster.tabbar;

public interface OnSimpleTabSelectedListener {
    void onTabSelected(int index, int oldIndex);
}
