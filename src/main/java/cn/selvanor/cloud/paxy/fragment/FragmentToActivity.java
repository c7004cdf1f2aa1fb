/*
 * Callbacks a host activity receives about index, title and page-selection changes.
 */
package cn.selvanor.cloud.paxy.fragment;

public interface FragmentToActivity {

	public abstract void onIndexChanged(Integer index);

	public abstract void onTitleChanged(String title);
	
	public abstract void onPageSelected(int position);
	

}
