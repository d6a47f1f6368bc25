/*
 * Presenter contract tied to AdView; it adds no methods itself.
 */
package app.ads;

import dl.mvp.BaseContract;

public interface AdContract extends BaseContract<AdView> {
}
