/*
 * Gates launches of the game screen (ISniperActivity) behind a points balance reported by
 * AppConnect. onCreate uses saved preferences to decide whether to start the game at once, then
 * wires the buttons and shows an ad view. getPoints replies arrive later in getUpdatePoints or
 * getUpdatePointsFailed, which set the next and removeadv flags and post a text update through
 * mHandler. The next button starts the game freely when removeadv is set, spends 50 points when
 * next is set, and otherwise shows a toast.
 */
package com.telnelix.juji;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavel.sniper.ISniperActivity;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class MainA extends Activity implements UpdatePointsNotifier{

	/**
	 * update_text marks that displayText holds a value not yet shown; next is true when the last
	 * reported balance was at least 50.
	 */
	boolean update_text=false,next=false;
	TextView pointsTextView;
	final Handler mHandler = new Handler();	
	String displayText; 
	String wapsId=null;
	/**
	 * True once a balance of 300 or more was reported; onCreate restores it from the stored "jump"
	 * flag.
	 */
	boolean removeadv=false;
	Intent intent=null;
	String goldname="积分";
	String PREFS_NAME = "lisence";
	/**
	 * resume becomes true on the first onResume; reresume is set when onCreate started the game
	 * itself.
	 */
	boolean resume=false,reresume=false;
public void onCreate(Bundle savedInstanceState) { 
    super.onCreate(savedInstanceState); 
    setContentView(R.layout.mainac); 
    AppConnect.getInstance(this);
    AppConnect.getInstance(this).getPoints(this);
	SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	boolean times=settings.getBoolean("times", false);
	removeadv=settings.getBoolean("jump", false);
	// With "jump" unset, the first run stores times=true and time=1 and starts the game, the
	// second run sees time 1, resets it to 0 and starts the game, and later runs start nothing.
	// With "jump" set, every run starts the game.
	if(removeadv==false)
	{
		if(times==false)
		{
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("times", true);
			editor.putInt("time", 1);
	        editor.commit();
	        reresume=true;
	        intent = new Intent(MainA.this, ISniperActivity.class);
			startActivityForResult(intent, 0);
		}else{
			int time=settings.getInt("time",0);
			if(time>0){
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("time",0);
		        editor.commit();
		        reresume=true;
		        intent = new Intent(MainA.this, ISniperActivity.class);		
				startActivityForResult(intent, 0);
			}
		}
	}else{
		reresume=true;
		intent = new Intent(MainA.this, ISniperActivity.class);
		startActivityForResult(intent, 0);
	}
    LinearLayout layout = (LinearLayout)findViewById(R.id.AdLinearLayout); 
    new AdView(this, layout).DisplayAd(30); //显示广告，参数为30s
    pointsTextView = (TextView) this.findViewById(R.id.PointsTextView);
    Button moreb=(Button) this.findViewById(R.id.moreb);
    moreb.setOnClickListener(new View.OnClickListener() {
		
		  @Override
		  public void onClick(View v) {
			AppConnect.getInstance(MainA.this).showMore(MainA.this);
		  }
	});
    Button nextb=(Button) this.findViewById(R.id.nextb);
    nextb.setOnClickListener(new View.OnClickListener() {
		
		  @Override
		  public void onClick(View v) {
              // getPoints answers asynchronously, so the flags tested below still hold the
              // previous reply's values.
              AppConnect.getInstance(MainA.this).getPoints(MainA.this);
              if(removeadv)
            	{
		        	intent = new Intent(MainA.this, ISniperActivity.class);
		    		startActivityForResult(intent, 0);
            	}else{		
            		if(next){
	            		// The new balance comes back through the same notifier callbacks that
	            		// reset next and removeadv.
	            		AppConnect.getInstance(MainA.this).spendPoints(50, MainA.this);
	            		intent = new Intent(MainA.this, ISniperActivity.class);
		    		    startActivityForResult(intent, 0);
	            	}else{
	            	  String hg="每次游戏需要50积分，您也可以获取300免费积分激活游戏，请获取免费积分";
		    		  Toast.makeText(MainA.this, hg, Toast.LENGTH_SHORT).show();
	            	}
            	}
		  }
	});
    readWapsId();
    //校验清单中的WAPS_ID
    if(wapsId.equals("YOUR_WAPS_ID")){}else{pointsTextView.setText(String.valueOf(111));}
    Button ginfob=(Button) this.findViewById(R.id.ginfob);
    ginfob.setOnClickListener(new View.OnClickListener() {
		
		  @Override

		  public void onClick(View v) {		

		  	showGameInfo();
		  }
	});
    Button removeb=(Button) this.findViewById(R.id.radvb);
    removeb.setOnClickListener(new View.OnClickListener() {		
		@Override

		public void onClick(View v) {		

		  showRemoveAdsInfo();
		}
	});
}
private void readWapsId(){
	try {
        // Reads WAPS_ID from this package's manifest meta-data; if the package lookup fails,
        // wapsId stays null.
        ApplicationInfo ai = getPackageManager().getApplicationInfo(this.getComponentName().getPackageName(), PackageManager.GET_META_DATA); 
        wapsId = (String)ai.metaData.get("WAPS_ID");
    } catch (PackageManager.NameNotFoundException e) {
        e.printStackTrace();
    };
}

@Override

protected void onDestroy() {

  AppConnect.getInstance(this).finalize();//释放资源
  super.onDestroy();
}

@Override

protected void onResume() {

  AppConnect.getInstance(this).getPoints(this);//获取应用的积分信息
  super.onResume();
  // The first resume, right after onCreate, only sets resume. A later resume ends the process if
  // onCreate started the game or the last balance was at least 50, for example when returning from
  // an auto-started game.
  if(resume){if(reresume||next){System.exit(0);}}else{resume=true;}
}

  /**
   * The TextView is updated through mHandler, which was created while this activity was
   * constructed, rather than directly here.
   */
  public void getUpdatePoints(String currencyName, int pointTotal) {

  update_text=true;
  goldname=currencyName;
  displayText=currencyName+": "+pointTotal;
  // For example, 120 points gives next=true and removeadv=false, while 300 sets both and stores
  // "jump" so later launches start the game at once. A lower balance clears removeadv only in
  // memory, not the stored flag.
  if(pointTotal>=50){
	  next=true;
  }else{
	  next=false;
  }
  if(pointTotal>=300){
	  removeadv=true;
	   SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
	   SharedPreferences.Editor editor = settings.edit();
	   editor.putBoolean("jump", true);
       editor.commit();
  }else{
	  removeadv=false;
  }	
  mHandler.post(mUpdateResults);
}

  /**
   * The error text replaces the balance display, and next and removeadv keep their previous
   * values.
   */
  public void getUpdatePointsFailed(String error) {

  update_text=true;	
  displayText=error;
  mHandler.post(mUpdateResults);
}

  final Runnable mUpdateResults = new Runnable() {

	    public void run() {

	        // getPoints is first requested before pointsTextView is assigned, so an early reply
	        // may find it null. The flag stays set in that case.
	        if (pointsTextView != null && update_text) {

	        	pointsTextView.setText(displayText);
	        	update_text=false;
	        	}

	    }

	};

  protected void showGameInfo(){		

	  	// Refreshes the balance each time the dialog is opened.
	  	AppConnect.getInstance(this).getPoints(this);
	  	AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("你的团队是美国最好的反恐怖主义团队，现在你们有一个新的使命!一个恐怖分子集团已占领了火车站，甚至劫持无辜的乘客作为人质。你的任务就是要消灭所有的恐怖分子,并救出人质。让你的脑袋平静下来，享受这个充满挑战的游戏! ");

		builder.setTitle("游戏介绍（攻略）");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			  public void onClick(DialogInterface dialog, int which){				

			  dialog.dismiss();			

			  }			});		

		builder.create().show();

  }

  protected void showRemoveAdsInfo(){		

	  	AppConnect.getInstance(this).getPoints(this);
	  	AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setMessage("每次游戏需要50积分，如果您的积分超过300，将永久去除广告，该界面不会再次出现，且不再需要任何积分");
        
		builder.setTitle("如何去除");

		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			  public void onClick(DialogInterface dialog, int which){				

			  dialog.dismiss();			

			  }			});		

  	// Opens the AppConnect offer list where points can be earned.
  	builder.setNegativeButton("免费积分", new DialogInterface.OnClickListener() {

		  public void onClick(DialogInterface dialog, int which){		

  	      	AppConnect.getInstance(MainA.this).showOffers(MainA.this);

		  }
		});	

		builder.create().show();

  }

  @Override

  protected void onActivityResult(int requestCode, int resultCode, Intent data) {

  	 // Every game launch uses request code 0. RESULT_OK from the game closes this screen, and any
  	 // other result leaves it open.
  	 if (requestCode == 0) {

  	 if (resultCode == Activity.RESULT_OK) {

  		 finish();
   	 }
   }

  }
}
