/*
 * Collects a shop's name, contact person, phone and address, checks that none is empty, and posts
 * them as a signed application request. The click handler validates on the UI thread, the network
 * call runs on a worker thread, and the JSON reply is parsed back on the UI thread. There, error
 * code 0 shows a success toast and closes the screen, and any other code shows the server's
 * message.
 */
package com.bralevo.langdao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralevo.langdao.autocallback.HttpHelper;
import com.bralevo.langdao.models.ShenqingResult;
import com.bralevo.langdao.util.MD5Util;
import com.bralevo.langdao.util.Utility;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BusinessesAD extends Activity {
	private EditText _EditBusinesses;
	private EditText _EditContacts;
	private EditText _EditContactsphone;
	private EditText _EditAddress; 
	private Button   _ConfirmApply;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.businesses_activity);
		
		_EditBusinesses     = (EditText) findViewById(R.id.editbusinesses);
		_EditContacts       = (EditText) findViewById(R.id.editcontacts);
		_EditContactsphone  = (EditText) findViewById(R.id.editcontactsphone);
		_EditAddress        = (EditText) findViewById(R.id.editadress);
		_ConfirmApply       = (Button)   findViewById(R.id.confirmapply);

		
		_ConfirmApply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doconfirmation();
			}
		});
	
	}
	
	/**
	 * Checks the fields in screen order and stops at the first empty one, so the user sees one
	 * alert at a time; a field holding only spaces passes.
	 */
	void doconfirmation()
	{
        if(_EditBusinesses.length()<1)
        {
        	Utility.showAlertDialog(this, "请输入店名");
        	return;
        }
        
        if(_EditContacts.length()<1)
        {
        	Utility.showAlertDialog(this, "请输入联系人");
        	return;
        }
        
        if(_EditContactsphone.length()<1)
        {
        	Utility.showAlertDialog(this, "请输入联系电话");
        	return;
        }
        
        if(_EditAddress.length()<1)
        {
        	Utility.showAlertDialog(this, "请输入店铺的详细地址");
        	return;
        }
        
        // The request runs on its own thread; its reply is handled back on the UI thread.
        final ProgressDialog pd = Utility.CreateProgressDialog(this, "请求发送中,请稍后...");
        pd.show();
        new Thread() {
            @Override
            public void run() {
                final String result=sendBusinesses(_EditBusinesses.getText().toString(),
											 _EditContacts.getText().toString(),
											 _EditContactsphone.getText().toString(),
											 _EditAddress.getText().toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is closed before parsing so that it goes away even when the
                        // reply can't be read.
                        pd.dismiss();
        
                 	   try {
                 		   Gson gson = new Gson();
                 		   // A null reply makes fromJson return null, and a missing errcode fails
                 		   // when it is unboxed in the comparison below; both end in the catch
                 		   // block's erro toast.
                 		   ShenqingResult shenqing = gson.fromJson(result, ShenqingResult.class);
						   Integer code = shenqing.getErrcode();
						   if (code == 0 || "0".equals(code)) {
							   Toast.makeText(BusinessesAD.this, "上传成功", Toast.LENGTH_LONG).show();
							   finish();
						   }
						   else{
							   Toast.makeText(BusinessesAD.this,shenqing.getErrmsg(), Toast.LENGTH_LONG).show();
						   }
		   
						   if("erro".equals(result)){
							   Toast.makeText(BusinessesAD.this, "erro", Toast.LENGTH_LONG).show();
						   }
						   else if(result==null){
							   Toast.makeText(BusinessesAD.this, "erro", Toast.LENGTH_LONG).show();
						   }
		   
					    } catch (Exception e) {
					    	Toast.makeText(BusinessesAD.this, "erro", Toast.LENGTH_LONG).show();
						    e.printStackTrace();
					    }  
                    }
                });
            }
        }.start();
	}

	String sendBusinesses(String EditBusinesses,String EditContacts,String EditContactsphone,String EditAdress)
	{
		Map<String, String> ps = new HashMap<String,String>();
		
		// Seconds since the epoch, e.g. 12345678 ms becomes "12345".
		String time = String.valueOf(new Date().getTime() / 1000);
		
        // appid and username are the same on every request.
        ps.put("appid","1000");
		ps.put("username","测试");
		ps.put("name",EditBusinesses);
		ps.put("address",EditAdress);
		ps.put("phone",EditContactsphone);
		ps.put("contact",EditContacts);
		ps.put("timeline",time);
		
		// sign over all parameters, added last
		String md5 = MD5Util.MD5(HttpHelper.calculateSign(ps)).toLowerCase();
		
		// The sign is computed before it is put in the map, so it never covers itself.
		ps.put("sign",md5);
		
		// The returned text is what doconfirmation parses as a ShenqingResult.
		return HttpHelper.httpPost("http://app.agent.example:1688/api/applyagent", ps);
	}
}
