/* Stand-in for the platform: a mobile list view. */
package kd.bos.list;

import kd.bos.form.IMobileView;

public interface IMobileListView extends IMobileView {
}
