/*
 * Main window hosting three tabs: the dictionary lookup, the word book and the about screen, each
 * an activity started by an intent and tagged with its label. A radio group drives tab switching,
 * mapping each button id to a tag, and any other id falls back to the lookup tab. A pop-up ad is
 * set up before the tabs are built.
 */
package com.obratro.tranlatorbymcwl;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.soldedor.byzmhw.R;
import com.tad.Gdt;

public class MainActivity extends TabActivity {
 
	private TabHost tabHost;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        //加载插屏广告
        Gdt utils=new Gdt(this, R.id.bannerContainer);
        utils.popInit();
        
        tabHost = getTabHost();
        
        Intent intent = new Intent()
        		.setClass(this, ChiDianActivity.class);
        
        // The tag passed to newTabSpec is what setCurrentTabByTag matches below, so renaming a tab
        // means changing both places.
        TabHost.TabSpec spec = tabHost.newTabSpec("翻译")
				.setIndicator("翻译")
				.setContent(intent);
       
        tabHost.addTab(spec);
        
        intent = new Intent()
				.setClass(this, ShengChiActivity.class);
        spec = tabHost.newTabSpec("生词本")
        	.setIndicator("生词本")
        	.setContent(intent);
        
        tabHost.addTab(spec); 
        
        intent = new Intent()
				.setClass(this, AboutActivity.class);
 
        spec = tabHost.newTabSpec("关于软件")
        	.setIndicator("关于软件")
        	.setContent(intent);
        
        tabHost.addTab(spec);
        
     
        RadioGroup radioGroup = (RadioGroup) this
				.findViewById(R.id.main_radio);
        radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
 
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_button0:
							tabHost.setCurrentTabByTag("翻译");
							break;
						case R.id.radio_button1:
							tabHost.setCurrentTabByTag("生词本");
							break;
	
						case R.id.radio_button4:
							tabHost.setCurrentTabByTag("关于软件");
							break;
						// Any id not listed above, including -1 when the group is cleared, shows
						// the lookup tab.
						default:
							tabHost.setCurrentTabByTag("翻译");
							break;
						}
					}
				});
        
        
        
    }
    
    
}
