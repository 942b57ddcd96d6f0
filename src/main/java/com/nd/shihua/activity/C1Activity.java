/*
 * Runs the main flower-recognition screen: the user takes a photo or picks one from the gallery,
 * the bitmap is compressed and uploaded with UploadManager, and the resulting image URL is sent to
 * an identify request whose callback fills a header with the best match and a collapsible list
 * with the rest. The static UserData.UP_TOKEN must be present before any photo is requested or
 * uploaded. currentFlower and otherFlowers are the shared state that the header, the adapter, item
 * clicks, sharing and speech all read. Play buttons in the header and in list rows share
 * lastPlayView and one TextToAudio instance, so only one description is spoken at a time.
 */
package com.nd.shihua.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.imagelib.ImageLoaderUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nd.shihua.R;
import com.nd.shihua.activity.view.LoadingDialog;
import com.nd.shihua.activity.view.DlgTextView;
import com.nd.shihua.baidutts.TextToAudio;
import com.nd.shihua.data.UserData;
import com.nd.shihua.httprequest.HttpPostUtils;
import com.nd.shihua.httprequest.JsonParse;
import com.nd.shihua.items.Flower;
import com.nd.shihua.items.FlowerResultItem;
import com.nd.shihua.net.QiniuHelpler;
import com.nd.shihua.net.ShareHelper;
import com.nd.base.AppUtils;
import com.nd.shihua.utils.BitmapUtils;
import com.nd.shihua.utils.SDCardFileUtils;
import com.nd.shihua.utils.ValueAnimator;
import com.nd.umeng.update.UmengUpdateUtils;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class C1Activity extends BaseActivity {
	private static final String				FILENAME_PREFIX	= "flower_";

	private ImageView							imageResult				= null;
	private ImageView							btnPhone				= null;
	private ImageView							btnTakePicture			= null;
	private ImageView							btnShare				= null;
	private View								btnMine				    = null;
	private TextView							txtResultView			= null;
	private RelativeLayout						textLayout				= null;
	private LoadingDialog							dlgLoading				= null;
	private DlgTextView							dlgText					= null;
	private HttpPostUtils						httpPostUtils			= null;
	private Bitmap								currentPhoto			= null;
	private TextToAudio							mTextToAudio			= null;
	private UserData							userData				= null;
	/**
	 * Incremented on every successful identify response, whatever its content; the share button
	 * shows a different message when this is still zero.
	 */
	private int									m_nUploadCount			= 0;
	/**
	 * Match shown in the header; null before the first result and again as soon as a new photo is
	 * accepted.
	 */
	private Flower								currentFlower			= null;
	private int 								stateOfPhotoGetWay		= PHOTO_GRAPH;
	/**
	 * Upload key of the most recent photo; the upload completion handler reads it to build the
	 * image URL.
	 */
	private String								lastUploadFileName		= null;
	/**
	 * Prefix joined with the upload key to form the public URL that is sent for identification.
	 */
	private static final String					QINIU_PIC_URL_HOST		= "http://images.example/";
	private UploadManager						uploadManager;
	private Handler								mHandler				= new Handler();
	private ListView 							matchListView;

	private View								divider;						// divider shown and hidden
																			// together with the listview
	private GestureDetector						mGestureDetector;

	private boolean								isExpand 				= false;

	private View                                collaseExpand;
	private ImageView							thumbImage;
	private TextView							tvFlowerName;
	private TextView							tvScore;
	private Adapter 							mAdapter;
	/**
	 * Matches other than currentFlower, and the only data the list adapter reads; it is cleared
	 * before each upload and filled by the identify callback.
	 */
	private List<Flower>                        otherFlowers            = new ArrayList<Flower>();
	
	/**
	 * Used only to defer the update of lastPlayView after a play button is tapped.
	 */
	private Handler								handler					= new Handler();

	/**
	 * Opens the detail screen for the header's flower name; it does nothing while the name is
	 * empty, which is the case before a result arrives.
	 */
	View.OnClickListener						flowerNameListener		= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(tvFlowerName.getText().toString())) {
				FlowerDetailAty.start(C1Activity.this,
						tvFlowerName.getText().toString());
			}
		}
	};

	/**
	 * Opens the flower list screen for the header's name, again only once a name is shown.
	 */
	View.OnClickListener flowerImageListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(tvFlowerName.getText().toString())) {
				FlowerListAty.start(C1Activity.this,
						tvFlowerName.getText().toString());
			}
		}
		
	};
		
	

	/**
	 * initView runs before anything else that touches views, because the listeners it installs
	 * read the view fields. The user id and upload token are requested here, so the photo buttons
	 * usually find UP_TOKEN already set.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		AnalyticsConfig.setChannel("wandoujia_com");
		UmengUpdateUtils.update(this);
		MobclickAgent.updateOnlineConfig(getApplicationContext());

		initView();

		httpPostUtils = new HttpPostUtils();
		userData = new UserData(httpPostUtils);
		userData.getUserIDFromFile();
		userData.getToken();

		mTextToAudio = new TextToAudio();
		mTextToAudio.init();
		// When speech ends, the play button that started it loses its selected (playing) state.
		mTextToAudio.setSpeechFinishListener(new TextToAudio.OnSpeechFinishListener() {
			@Override
			public void onSpeechFinish() {
				if (lastPlayView != null) {
					lastPlayView.setSelected(false);
				}
			}
		});

		// Routes the hardware volume keys to the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		Configuration cfg = new Configuration.Builder().build();
		uploadManager = new UploadManager(cfg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void initView() {
		matchListView = (ListView) findViewById(R.id.match_list);
		mAdapter = new Adapter();
		matchListView.setAdapter(mAdapter);
		divider = findViewById(R.id.divider);
		FlingDetector flingDetector = new FlingDetector();
		mGestureDetector = new GestureDetector(this, flingDetector);

		mTouchListener = new VelocityTrackingTouchListener();
		// Swaps the tapped alternative into the header. With current A and others [B, C], tapping
		// C leaves current C and others [A, B], because the old current match is pushed to the
		// front.
		matchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final Flower flower = (Flower)mAdapter.getItem(position);
				otherFlowers.remove(flower);
				if (currentFlower != null) {
					otherFlowers.add(0, currentFlower);
				}
				currentFlower = flower;
				tvFlowerName.setText(currentFlower.flower_class);
				tvScore.setText(getCanonicalScore(currentFlower.score));
				txtResultView.setText(currentFlower.description);
				ImageLoaderUtils.getInstance().loadImage(currentFlower.thumbUrl, thumbImage);
				mAdapter.notifyDataSetChanged();
			}
		});

		// isExpand and the button's selected state are flipped together. The fling detector also
		// goes through performClick, so all expand and collapse state changes pass through this
		// handler.
		collaseExpand = findViewById(R.id.iv_collapse);
		collaseExpand.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				isExpand = !isExpand;
				if (isExpand) {
					collaseExpand.setSelected(true);
					expand();
				} else {
					collaseExpand.setSelected(false);
					collapse();
				}
			}
		});

		imageResult = (ImageView) findViewById(R.id.imageView);
		btnPhone = (ImageView) findViewById(R.id.btn_local_album);
		btnPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a token no upload can happen, so the token is requested again and the
				// picker is not opened.
				if (TextUtils.isEmpty(UserData.UP_TOKEN)) {
					userData.getToken();
					showTip("token not get yet");
				} else {
					Intent intent = new Intent(Intent.ACTION_PICK, null);
					intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							IMAGE_UNSPECIFIED);
					// PHOTO_ZOOM tells onActivityResult to read the picked image from the returned
					// intent data.
					startActivityForResult(intent, PHOTO_ZOOM);
				}
			}
		});

		btnTakePicture = (ImageView) findViewById(R.id.btn_take_picture);
		btnTakePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(UserData.UP_TOKEN)) {
					userData.getToken();
					showTip("token not get yet");
				} else {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The file is kept in a field because the camera writes to it through
                    // EXTRA_OUTPUT and returns no URI; onActivityResult reads it back.
                    file = SDCardFileUtils.createPictureSaveFile();
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
					startActivityForResult(intent, PHOTO_GRAPH);
				}
			}
		});

		btnShare = (ImageView) findViewById(R.id.btn_share);
		btnShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sharing needs a recognized flower. With none, the dialog text depends on whether
				// any identify response has arrived yet.
				if(currentFlower == null){
					if(m_nUploadCount == 0){
						dlgText.getTxtContent().setText("老大甭急，您先慢慢选择图片再分享也不迟呀");
					}
					else{
						dlgText.getTxtContent().setText("本人还识别不了您传的图片，不好意思让您分享，允许我再学习一段时间吧。");
					}
					dlgText.show();
				}
				else{
					shareFeeling(String.valueOf(currentFlower.id));
				}
			}
		});
		
		
		btnMine = findViewById(R.id.btn_mine);
		btnMine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MineAty.start(C1Activity.this);
			}
		});

		textLayout = (RelativeLayout) findViewById(R.id.txtLayout);
		// Because this listener always returns true, the layout's own click listener is not
		// reached by normal touch handling; taps reach the detail screen through the gesture
		// detector's onSingleTapUp instead.
		textLayout.setOnTouchListener(mTouchListener);
		
		txtResultView = (TextView) findViewById(R.id.txtResultView);
		tvFlowerName = (TextView)findViewById(R.id.tvFlowerName);
		tvScore = (TextView)findViewById(R.id.tvScore);
		thumbImage = (ImageView)findViewById(R.id.image_thumb);
		playVoice = findViewById(R.id.play);

		tvFlowerName.setOnClickListener(flowerNameListener);
		textLayout.setOnClickListener(flowerNameListener);
		thumbImage.setOnClickListener(flowerImageListener);

		dlgLoading = new LoadingDialog(this);
		dlgText = new DlgTextView(this);
		dlgText.getBtnLeft().setText("确定");
		dlgText.getBtnLeft().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlgText.dismiss();
			}
		});

		// A second tap on the same button toggles speech off or on. Tapping a different button
		// deselects the old one, stops any speech and starts this description.
		playVoice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (lastPlayView == v) {
					boolean isPlaying = lastPlayView.isSelected();
					if (isPlaying) {
						stopSpeak();
					} else {
						if (currentFlower != null && currentFlower.description != null) {
                            startSpeakWords(currentFlower.description);
						}
					}
					lastPlayView.setSelected(!isPlaying);
				} else {
					if (lastPlayView != null) {
                        lastPlayView.setSelected(false);
					}
					v.setSelected(true);
					stopSpeak();
					if (currentFlower != null && currentFlower.description != null) {
                        startSpeakWords(currentFlower.description);
					}

					// lastPlayView changes only after 10 ms, so until then a repeated tap still
					// takes the switching branch.
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
                            lastPlayView = v;
						}
					}, 10);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// NONE is 0, the same value as RESULT_CANCELED, so a cancelled camera or picker leaves
		// everything unchanged.
		if (resultCode == NONE)
			return;

		stateOfPhotoGetWay = requestCode;
		ContentResolver resolver = getContentResolver();
		try {
			Uri uri = null;

			// 照相获取图片
			if (requestCode==PHOTO_GRAPH) {
				// For the camera the image is read from the file created when the capture was
				// launched.
				uri = Uri.fromFile(file);
			}
			// 从相册中获取图片
			else if (requestCode==PHOTO_ZOOM) {
				uri = data.getData();
			}

			if (uri != null) {
				currentPhoto = BitmapUtils.getCanonicalBitmap(resolver, uri);
				if (currentPhoto != null) {

					// The previous result is cleared before the upload so that old alternatives
					// are not mixed with the new response, which only appends to otherFlowers.
					currentFlower = null;
					tvFlowerName.setText("");
					tvScore.setText("");
					txtResultView.setText("");
					thumbImage.setImageBitmap(null);
					otherFlowers.clear();
					mAdapter.notifyDataSetChanged();

					imageResult.setImageBitmap(currentPhoto);
					uploadBmp(currentPhoto);
					// The result panel stays hidden until the identify callback finds a match.
					textLayout.setVisibility(View.GONE);
				}
			}
		} catch (Exception e) {
			dlgLoading.dismiss();
			showTip("获取图片失败");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads currentFlower directly, so it must be non-null; the share button only calls it in that
	 * case. The link ends with the flower id.
	 */
	private void shareFeeling(String flowerId) {
		String shareUrl = "http://share.example/flower/" + flowerId;
		ShareHelper.getInstance().shareToWeixinCircle(this, "〖发现·拍照识花〗 " + currentFlower.description,
				currentFlower.description, currentFlower.thumbUrl, shareUrl,
				new ShareHelper.OnShareCallBack() {
					@Override
					public void onSuccess() {
						showTip("分享成功");
					}

					@Override
					public void onFailure(String errMsg) {
						showTip(errMsg);
					}
				});
	}

	private void startSpeakWords(String text) {
		if (mTextToAudio != null && !TextUtils.isEmpty(text)) {
			mTextToAudio.startSpeech(text);
		}
	}

	private void stopSpeak() {
		if (mTextToAudio != null) {
			mTextToAudio.stopSpeech();
		}
	}

	/**
	 * Second stage of the pipeline: the uploaded image URL and the user id go to the identify
	 * request, and the result arrives in identifyCallBack.
	 */
	private void onUploadSuccess(String imageUrl) {
		dlgLoading.show("正在识别...");
		httpPostUtils.askForFlowerIdentify(UserData.USER_ID, imageUrl, identifyCallBack);
	}

	/**
	 * Without a token it returns before showing the loading dialog; otherwise the dialog stays up
	 * until the upload completes.
	 */
	private void uploadBmp(Bitmap bmp) {
		if (TextUtils.isEmpty(UserData.UP_TOKEN)) {
			Toast.makeText(AppUtils.getAppContext(), "token invalid", Toast.LENGTH_SHORT).show();
			return;
		}

		dlgLoading.show("正在压缩图片...");
		ByteArrayOutputStream baos = QiniuHelpler.compresBmp(bmp);

		// A random UUID in upper case becomes the storage key, so each upload gets its own URL.
		lastUploadFileName = UUID.randomUUID().toString().toUpperCase();
		dlgLoading.show("正在上传图片...");
		uploadManager.put(baos.toByteArray(), lastUploadFileName, UserData.UP_TOKEN,
				new UpCompletionHandler() {
					@Override
					public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
						Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);
						dlgLoading.dismiss();
						// Only an OK response moves on to identification; any other outcome ends
						// the flow with a toast.
						if (info != null && info.isOK()) {
							onUploadSuccess(QINIU_PIC_URL_HOST + lastUploadFileName);
						} else {
							showTip("上传文件失败");
						}
					}
				}, null);
	}

	/**
	 * 获取鉴花结果回调函数
	 * **/
	public RequestCallBack<String> identifyCallBack = new RequestCallBack<String>() {

		// The loading dialog is dismissed first, so every path below ends with either the filled
		// result panel or a message dialog.
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			m_nUploadCount++;
			dlgLoading.dismiss();
			String res = responseInfo.result;

			if (res == null || res.isEmpty()) {
				dlgText.getTxtContent().setText("无返回信息");
				dlgText.show();
				return;
			}

			FlowerResultItem item = JsonParse.parseIdentifyResult(res);

			if (item == null) {
				dlgText.getTxtContent().setText("抱歉，我不认识它~");
				dlgText.show();
			} else {
				// Error 0 with a non-empty list is the only success case; an empty list, error 1
				// and error -1 all show the same "not recognized" message.
				if (item.getError() == 0) {
					if (item.getFlower().size() != 0) {
						currentFlower = item.getFlower().get(0);
						tvFlowerName.setText(currentFlower.flower_class);
						tvScore.setText(getCanonicalScore(currentFlower.score));
						txtResultView.setText(currentFlower.description);
						ImageLoaderUtils.getInstance().loadImage(currentFlower.thumbUrl, thumbImage);
						// Index 0 is already the header match, so the alternatives start at index
						// 1; for three results, two list rows are added.
						for (int index = 1; index < item.getFlower().size(); index++) {
							otherFlowers.add(item.getFlower().get(index));
						}
						mAdapter.notifyDataSetChanged();
						textLayout.setVisibility(View.VISIBLE);
						playVoice.setVisibility(View.VISIBLE);
						collaseExpand.setVisibility(View.VISIBLE);
					} else {
						dlgText.getTxtContent().setText("抱歉，我不认识它~");
						dlgText.show();
					}
				}
				else if (item.getError() == 1) {
					dlgText.getTxtContent().setText("抱歉，我不认识它~");
					dlgText.show();
				}
				else if (item.getError() == -1) {
					dlgText.getTxtContent().setText("抱歉，我不认识它~");
					dlgText.show();
				}
			}

		}

		// Network failures show the library's message in the dialog after dismissing the loading
		// dialog.
		@Override
		public void onFailure(HttpException exception, String msg) {
			dlgLoading.dismiss();
			dlgText.getTxtContent().setText(msg);
			dlgText.show();
		}
	};

	/**
	 * Logs a share request's response; on failure it also shows the message in the dialog.
	 */
	public RequestCallBack<String> shareRequestCbk = new RequestCallBack<String>() {
		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			String res = responseInfo.result;
			Log.e("SHARE", res);
		}

		@Override
		public void onFailure(HttpException exception, String msg) {
			dlgText.getTxtContent().setText(msg);
			dlgText.show();
			Log.e("SHARE", msg);
		}
	};

	private VelocityTrackingTouchListener		mTouchListener;
	private View 								playVoice;
	/**
	 * Play button that last started speech, shared by the header button and every list row; the
	 * speech-finish listener deselects it.
	 */
	private View								lastPlayView;
	private boolean 							isPlaying;

	/**
	 * Turns vertical flings on the result panel into expand or collapse, but only while a match is
	 * shown.
	 */
	private class FlingDetector extends GestureDetector.SimpleOnGestureListener {

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
	        if (currentFlower != null) {
		        // A positive start-minus-end raw Y means an upward fling, which expands a
		        // collapsed list; any other direction collapses an expanded one.
		        if (e1.getRawY() - e2.getRawY() > 0) {
		            // 从下向上滑
			        if (!isExpand) {
				        collaseExpand.performClick();
			        }
		        } else if (isExpand) {
			        collaseExpand.performClick();
		        }
	        }
	        return true;
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
	        // Returning false leaves scrolls unhandled.
	        return false;
	    }

	    @Override
	    public boolean onSingleTapUp(MotionEvent e) {
	        // A tap on the panel is forwarded to the flower name, which opens the detail screen
	        // when a name is set.
	        tvFlowerName.performClick();
	        return true;
	    }
	}

	/**
	 * Feeds every touch on the result panel to a velocity tracker and then to the gesture
	 * detector, and consumes the event.
	 */
	private class VelocityTrackingTouchListener implements View.OnTouchListener {

	    float xVelocity;
		float yVelocity;
		VelocityTracker mVelocityTracker = null;
	
	    @Override
	    public boolean onTouch(View view, MotionEvent motionEvent) {
	        final int index = motionEvent.getActionIndex();
	        final int action = motionEvent.getActionMasked();
	        final int pointerId = motionEvent.getPointerId(index);
	
	        switch(action) {
	            case MotionEvent.ACTION_DOWN: {
	                // One tracker is obtained lazily and reused by clearing it on later downs; it
	                // is recycled and dropped on cancel.
	                if(mVelocityTracker == null) {
	                    mVelocityTracker = VelocityTracker.obtain();
	                }
	                else {
	                    mVelocityTracker.clear();
	                }
	                mVelocityTracker.addMovement(motionEvent);
	                break;
	            }

	            case MotionEvent.ACTION_MOVE: {
	                // Velocity is computed in units of 1000 ms, so the stored values are in pixels
	                // per second for the pointer at the action index.
	                mVelocityTracker.addMovement(motionEvent);
	                // Velocity in pixels per second for the current pointer
	                mVelocityTracker.computeCurrentVelocity(1000);
	                xVelocity = mVelocityTracker.getXVelocity(pointerId);
	                yVelocity = mVelocityTracker.getYVelocity(pointerId);
	                break;
	            }
	
	            case MotionEvent.ACTION_CANCEL: {
	                mVelocityTracker.recycle();
	                mVelocityTracker = null;
	                break;
	            }
	        }

	        // The gesture detector sees every event, including moves, so flings and taps are
	        // detected even though the listener consumes them.
	        mGestureDetector.onTouchEvent(motionEvent);
	        return true;
	    }
    }

	/**
	 * Builds an animator that sets the list's layout height to each animated value.
	 */
	private ValueAnimator slideAnimator(int start, int end) {

	        ValueAnimator animator = ValueAnimator.slideAnimator(start, end);

	        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
	            @Override
	            public void onAnimationUpdate(ValueAnimator valueAnimator) {
	                //Update Height
	                int value = valueAnimator.getAnimatedValue();
	                ViewGroup.LayoutParams layoutParams = matchListView.getLayoutParams();
	                // A new layout params object is not created; the existing params are changed
	                // and set back so the list lays out again.
	                layoutParams.height = value;
	                matchListView.setLayoutParams(layoutParams);
	            }
	        });
	        return animator;
	}


	private void expand() {
		// The list is made visible at its current height and then grows to EXTRA_HEIGHT; the first
		// update sets the height to 0.
		final ValueAnimator mAnimator = slideAnimator(0, EXTRA_HEIGHT);
		matchListView.setVisibility(View.VISIBLE);
		divider.setVisibility(View.VISIBLE);
		mAnimator.start();
	}

	private void collapse() {
		// Collapse starts from the list's measured height, so it also works if an expand animation
		// has not finished.
		int finalHeight = matchListView.getHeight();

		ValueAnimator mAnimator = slideAnimator(finalHeight, 0);
		divider.setVisibility(View.GONE);

		// Once the height reaches 0 the list is set to GONE, so it takes no layout space.
		mAnimator.addListener(new ValueAnimator.AnimatorListener() {
			@Override
			public void onAnimationEnd() {
				//Height=0, but it set visibility to GONE
				matchListView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		});
		mAnimator.start();
	}

	/**
	 * Uses the application context so callbacks can call it without an activity reference.
	 */
	public static void showTip(String text) {
		Toast.makeText(AppUtils.getAppContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Row views found once per inflated row and stored as the row's tag for reuse.
	 */
	public static class ViewHolder {
		public View titleContainer;
		public TextView title;
		public TextView desc;
		public TextView score;
		public View startPlay;
		public ImageView thumb;
	}

	/**
	 * Lists otherFlowers; the item id is simply the position.
	 */
	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return otherFlowers.size();
		}

		@Override
		public Object getItem(int position) {
			return otherFlowers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = AppUtils.getInflater().inflate(R.layout.match_item, parent, false);

				holder.titleContainer = convertView.findViewById(R.id.container);
				holder.title = (TextView) convertView.findViewById(R.id.tvFlowerName);
				holder.desc = (TextView) convertView.findViewById(R.id.txtResultView);
				holder.score = (TextView) convertView.findViewById(R.id.tvScore);
				holder.startPlay = convertView.findViewById(R.id.play);
				holder.thumb = (ImageView) convertView.findViewById(R.id.image_thumb);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final Flower flower = (Flower) getItem(position);
			holder.title.setText(flower.flower_class);
			holder.desc.setText(flower.description);
			holder.score.setText(getCanonicalScore(flower.score));
			// Recycled rows may still be selected from earlier speech, so every row starts
			// unselected.
			holder.startPlay.setSelected(false);

			ImageLoaderUtils.getInstance().loadImage(flower.thumbUrl, holder.thumb);
			// The listener captures this row's flower and replaces the one from the row's earlier
			// binding; its toggle logic matches the header play button and shares lastPlayView.
			holder.startPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					if (lastPlayView == v) {
						boolean isPlaying = lastPlayView.isSelected();
						if (isPlaying) {
							stopSpeak();
						} else {
							if (flower.description != null) {
	                            startSpeakWords(flower.description);
							}
						}
						lastPlayView.setSelected(!isPlaying);
					} else {
						if (lastPlayView != null) {
	                        lastPlayView.setSelected(false);
						}
						v.setSelected(true);
						stopSpeak();
						if (flower.description != null) {
	                        startSpeakWords(flower.description);
						}

						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
	                            lastPlayView = v;
							}
						}, 10);

					}
				}
			});
			// Tapping the row's title area opens the detail screen for that row's flower.
			holder.titleContainer.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					FlowerDetailAty.start(C1Activity.this, flower.flower_class);
				}
			});
			holder.thumb.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View v) {
					if (!TextUtils.isEmpty(flower.flower_class)) {
						FlowerListAty.start(C1Activity.this, flower.flower_class);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Request codes passed to startActivityForResult; NONE is compared against the result code,
	 * not the request code.
	 */
	private static final int NONE = 0;
	private static final int PHOTO_GRAPH = 1;// 拍照
	private static final int PHOTO_ZOOM = 2; // 从相册选取
	private static final String IMAGE_UNSPECIFIED = "image/*";
	private File file;

	/**
	 * Formats with two decimals and appends a percent sign: a score of 87.456 becomes the label
	 * followed by 87.46%).
	 */
	private String getCanonicalScore(double score) {
		return String.format("(可信度:%.2f", score) + "%)";
	}

	/**
	 * Converted from 300 dp once, when the class is loaded; it is the expanded list height.
	 */
	private final static int EXTRA_HEIGHT = AppUtils.dpToPx(300);

}
