/* Stand-in for the platform: a mobile form view. */
package kd.bos.form;

public interface IMobileView extends IFormView {
}
