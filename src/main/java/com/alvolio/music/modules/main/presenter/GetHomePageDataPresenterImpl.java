/*
 * Fetches home-page statistics from the network and loads or stores a cached copy through
 * IGetHomePageDataModel, reporting both paths to the IGetHomePageDataView. The network reply is
 * parsed key by key with org.json into a HomePageBean holding counts, a growth rank and the newest
 * system message. Database calls give the model this presenter's Handler, whose messages with what
 * 4 bring a stored HomePageBean back. initModel assigns the model and must run before any of the
 * interface methods.
 */
package com.alvolio.music.modules.main.presenter;

import android.os.Handler;
import android.os.Message;

import com.alvolio.music.base.BasePresenter;
import com.alvolio.music.common.exception.NetWorkException;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.modules.im.beans.SystemMessageBean;
import com.alvolio.music.modules.main.beans.GrowthRankBean;
import com.alvolio.music.modules.main.beans.HomePageBean;
import com.alvolio.music.modules.main.model.GetHomePageDataModelImpl;
import com.alvolio.music.modules.main.model.IGetHomePageDataModel;
import com.alvolio.music.modules.main.view.IGetHomePageDataView;
import com.alvolio.music.modules.main.vo.request.HomePageBeanRequest;
import com.alvolio.music.modules.main.vo.response.GetHomePageDataResponse;
import com.alvolio.music.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取首页数据
 */
public class GetHomePageDataPresenterImpl extends BasePresenter<IGetHomePageDataView> implements IGetHomePageDataPresenter{
    private IGetHomePageDataModel iGetHomePageDataModel;

    public GetHomePageDataPresenterImpl(IGetHomePageDataView view) {
        super(view);
    }

    @Override
    public void getHomePageData() {

        iGetHomePageDataModel.getHomePageData(new TransactionListener(mView) {
            @Override
            public void onSuccess(String oResult) {
                super.onSuccess(oResult);
                // The response and its data bean exist before parsing, so the view gets a non-null
                // response and data bean even when a JSONException cuts parsing short.
                GetHomePageDataResponse getHomePageDataResponse = new GetHomePageDataResponse();
                getHomePageDataResponse.data = new HomePageBean();
                try {
                    JSONObject jsonObject = new JSONObject(oResult);
                    // homework_num and done_homework_num are read as strings and converted with
                    // StringUtils.parseInt, while the other counts use getInt directly.
                    String homework_num = jsonObject.getJSONObject("data").getString("homework_num");
                    String done_homework_num = jsonObject.getJSONObject("data").getString("done_homework_num");
                    int err_question_num = jsonObject.getJSONObject("data").getInt("err_question_num");
                    int favorite_question_num = jsonObject.getJSONObject("data").getInt("favorite_question_num");
                    int practice_num = jsonObject.getJSONObject("data").getInt("practice_num");
                    int exam_num = jsonObject.getJSONObject("data").getInt("exam_num");
                    int review_num = jsonObject.getJSONObject("data").getInt("review_num");
                    int task_num = jsonObject.getJSONObject("data").getInt("task_num");
                    int task_done_num = jsonObject.getJSONObject("data").getInt("task_done_num");
                    int appreciation_num = jsonObject.getJSONObject("data").getInt("appreciation_num");
                    // Assignment starts only after all ten counts are read, so one missing or
                    // non-numeric count leaves every count at its HomePageBean default and skips
                    // the rank and message below.
                    getHomePageDataResponse.data.done_homework_num = StringUtils.parseInt(done_homework_num);
                    getHomePageDataResponse.data.homework_num =StringUtils.parseInt(homework_num);
                    getHomePageDataResponse.data.err_question_num = err_question_num;
                    getHomePageDataResponse.data.favorite_question_num = favorite_question_num;
                    getHomePageDataResponse.data.practice_num = practice_num;
                    getHomePageDataResponse.data.exam_num = exam_num;
                    getHomePageDataResponse.data.review_num = review_num;
                    getHomePageDataResponse.data.task_num = task_num;
                    getHomePageDataResponse.data.task_done_num = task_done_num;
                    getHomePageDataResponse.data.appreciation_num = appreciation_num;
                    // If my_growth_rank is absent, the counts above are already set but
                    // my_growth_rank is not assigned here.
                    JSONObject my_growth_rank = jsonObject.getJSONObject("data").getJSONObject("my_growth_rank");
                    getHomePageDataResponse.data.my_growth_rank = new GrowthRankBean();
                    getHomePageDataResponse.data.my_growth_rank.setCnt(my_growth_rank.getInt("cnt"));
                    getHomePageDataResponse.data.my_growth_rank.setScore(my_growth_rank.getInt("score"));
                    // A missing key inside new_system_msg throws after some of its fields are
                    // filled; for example, an object without url gets id through time set, and
                    // then the catch nulls the whole message.
                    JSONObject new_system_msg = jsonObject.getJSONObject("data").getJSONObject("new_system_msg");
                    getHomePageDataResponse.data.new_system_msg = new SystemMessageBean();
                    getHomePageDataResponse.data.new_system_msg.id = new_system_msg.getString("id");
                    getHomePageDataResponse.data.new_system_msg.title = new_system_msg.getString("title");
                    getHomePageDataResponse.data.new_system_msg.image = new_system_msg.getString("image");
                    getHomePageDataResponse.data.new_system_msg.contents = new_system_msg.getString("contents");
                    getHomePageDataResponse.data.new_system_msg.time = new_system_msg.getString("time");
                    getHomePageDataResponse.data.new_system_msg.url = new_system_msg.getString("url");
                }catch (JSONException ex){
                    ex.printStackTrace();
                    // Whichever step threw, the view is still called with whatever was assigned
                    // before the failure, minus the system message.
                    getHomePageDataResponse.data.new_system_msg = null;
                }
                mView.getHomePageDataCallback(getHomePageDataResponse);
            }

            @Override
            public void onFailure(NetWorkException e) {
                // Hands the NetWorkException itself to the view and, unlike the success path, does
                // not call super first.
                mView.getHomePageDataError(e);
            }
        });
    }

    @Override
    public void loadHomePageFromDB(HomePageBeanRequest homePageBeanRequest) {
        iGetHomePageDataModel.loadHomePageFromDB(homePageBeanRequest, handler);

    }

    @Override
    public void insertHomePageIntoDB(HomePageBeanRequest homePageBeanRequest) {
        // Uses the same handler, which acts only on what 4, so any other message the model sends
        // back for the insert is ignored.
        iGetHomePageDataModel.insertHomePageIntoDB(homePageBeanRequest, handler);
    }

    @Override
    public void updateHomePageBean(HomePageBeanRequest homePageBeanRequest) {
    }

    @Override
    public void initModel() {
        iGetHomePageDataModel = new GetHomePageDataModelImpl();
    }

    /**
     * Created in a field initializer with the no-argument Handler constructor, so it binds to the
     * Looper of the thread constructing the presenter, and handleMessage runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 从数据库读取首页数据的回调
                case 4:
                    HomePageBean homePageBean =( HomePageBean) msg.obj;
                    // A null obj is replaced by an empty HomePageBean, so the view callback never
                    // receives null.
                    if (homePageBean==null) homePageBean =new HomePageBean();
                    mView.loadHomePageFromDBCallback(homePageBean);
                    break;
            }
        }
    };
}
