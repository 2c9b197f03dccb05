/*
 * Wraps Retrofit calls behind a builder. A static newBuilder overload chooses which payload is
 * stored: a parameter map, a JSON string, an object or list serialized with Gson, one or more
 * files, or a download URL. build() copies the Builder fields into an HttpUtil, whose constructor
 * creates the WebApi from the chosen IClient and merges HttpConfigManager's extra headers with the
 * builder's headers. Each verb method then turns the stored payload into a request body or query
 * map and calls the matching WebApi method. Every returned Observable is mapped through
 * HttpConfigManager's checker function when one is set.
 */
package cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2;

import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.client.IClient;
import cn.gov.velsatia.gt4.bundle.tpass.depend.retrofit2.client.impl.ClientFactory;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class HttpUtil {

    /**
     * Only the map-based Builder constructor makes this non-null, using an empty HashMap for a
     * null argument. The JSON, object, list, single-file, file-list and download builders leave it
     * null, and the map-plus-file builder keeps whatever it is given.
     */
    public Map<String, Object> mParams; // 请求参数
    /**
     * The body helpers write Content-Type into this map, so the header stays on the instance after
     * the call and is replaced by the next helper that runs. When there are no global extra
     * headers, this is the same map object that was passed to Builder.headers.
     */
    public Map<String, String> mHeaders;  // 请求头
    public boolean mUseCache;
    public String mPath; // 请求路径
    /**
     * Source of every WebApi instance. The download, GET, encoded-form and multipart methods call
     * create on it again instead of using api.
     */
    public IClient mClient;
    /**
     * Created once in the constructor and used by the form, JSON and list-JSON variants of POST,
     * PUT, PATCH and DELETE, and by postParam.
     */
    final public WebApi api;
    public static final String TAG = "HttpUtil";
    /**
     * When this is null, getJsonRequestBody serializes mParams instead. The object builder leaves
     * it null for a null object, while the list builder sets it to "" for a null list.
     */
    public String mJson; // 请求参数，json/array格式
    public File mFile; // 上传单个文件
    public String mDownloadUrl; //完整下载路径
    public List<File> mFiles; //上传多个文件

    /**
     * A null params map becomes an empty map, so the map-reading verbs always get a map from this
     * overload.
     */
    public static Builder newBuilder(String path, Map<String, Object> params) {
        return new Builder(path, params);
    }

    /**
     * The object is serialized at build time with Gson and HTML escaping turned off, so the body
     * holds the JSON text as it stood then.
     */
    public static <T> Builder newBuilder(String path, T t) {
        return new Builder(path, t);
    }

    /**
     * Uses a default Gson, which does escape HTML characters, unlike the object overload.
     */
    public static <T> Builder newBuilder(String path, List<T> list) {
        return new Builder(path, list);
    }

    /**
     * The string is stored unchanged as the JSON body, with no validation.
     */
    public static Builder newBuilder(String path, String json) {
        return new Builder(path, json);
    }

    /**
     * The files come before the path because a (String, List<File>) overload would erase to the
     * same signature as (String, List<T>) and would not compile.
     */
    public static Builder newBuilder(List<File> files,String path) {
        return new Builder(files,path);
    }

    public static Builder newBuilder(String path, File file) {
        return new Builder(path, file);
    }

    public static Builder newBuilder(String path, Map<String, Object> params, File file) {
        return new Builder(path, params, file);
    }

    /**
     * Carries over only the path, params, headers, client and cache flag. JSON, files and the
     * download URL are dropped. The headers already include the merged global headers and any
     * Content-Type written by earlier calls, and the params and headers maps are shared with the
     * source instance rather than copied.
     */
    public static Builder newBuilder(HttpUtil httpUtil) {
        Builder builder = new Builder(httpUtil.mPath, httpUtil.mParams);
        builder.mHeaders = httpUtil.mHeaders;
        builder.mClient = httpUtil.mClient;
        builder.mUseCache = httpUtil.mUseCache;
        return builder;
    }

    /**
     * Uses the upload-file client rather than the common client, and sets no path or params.
     */
    public static Builder newBuilder(String downloadUrl) {
        return new Builder(downloadUrl);
    }

    /**
     * Every {path} is declared with encoded = true, so slashes and query text in mPath reach the
     * URL as written instead of being percent-encoded.
     */
    public interface WebApi {
        @POST("{path}")
        Observable<String> post(@HeaderMap Map<String, String> headers,
                                @Path(value = "path", encoded = true) String path,
                                @Body RequestBody params);

        /**
         * Here the parameters travel in the URL query string, and the POST carries no body.
         */
        @POST("{path}")
        Observable<String> post(@HeaderMap Map<String, String> headers,
                                @Path(value = "path", encoded = true) String path,
                                @QueryMap Map<String, Object> params);

        /**
         * Retrofit builds the form body from the map itself, so generateParamString is not
         * involved in this call.
         */
        @FormUrlEncoded()
        @POST("{path}")
        Observable<String> postWithEncoded(@HeaderMap Map<String, String> headers,
                                           @Path(value = "path", encoded = true) String path,
                                           @FieldMap Map<String, Object> params);


        @Multipart
        @POST("{path}")
        Observable<String> postFile(@HeaderMap Map<String, String> headers,
                                    @Path(value = "path", encoded = true) String path,
                                    @Part MultipartBody.Part file);


        @Multipart
        @POST("{path}")
        Observable<String> postFiles(@HeaderMap Map<String, String> headers,
                                     @Path(value = "path", encoded = true) String path,
                                     @Part List<MultipartBody.Part> files);


        @PUT("{path}")
        Observable<String> put(@HeaderMap Map<String, String> headers,
                               @Path(value = "path", encoded = true) String path,
                               @Body RequestBody params);

        @PATCH("{path}")
        Observable<String> patch(@HeaderMap Map<String, String> headers,
                                 @Path(value = "path", encoded = true) String path,
                                 @Body RequestBody params);

        @GET("{path}")
        Observable<String> get(@HeaderMap Map<String, String> headers,
                               @Path(value = "path", encoded = true) String path,
                               @QueryMap Map<String, Object> params);

        @HTTP(method = "DELETE", path = "{path}", hasBody = true)
        Observable<String> delete(@HeaderMap Map<String, String> headers,
                                  @Path(value = "path", encoded = true) String path,
                                  @Body RequestBody params);


        @GET
        @Streaming
        Call<ResponseBody> downloadFile(@HeaderMap Map<String, String> headers,
                                  @Url String downloadUrl);


    }

    /**
     * T is used only by the object and list constructors. The static newBuilder methods return the
     * raw type, so callers never supply it.
     */
    public static final class Builder<T> {

        /**
         * 请求地址
         */
        public String mPath;

        /**
         * 请求参数
         */
        public Map<String, Object> mParams;

        /**
         * 请求头
         */
        public Map<String, String> mHeaders;

        /**
         * 使用缓存
         */
        public boolean mUseCache;

        /**
         * 请求客户端
         */
        public IClient mClient;

        /**
         * 请求参数，json/array格式
         */
        public String mJson;

        /**
         * 上传单个文件
         */
        public File mFile;

        /**
         * 下载文件完整url
         */
        public String mDownloadUrl;

        /**
         * 上传多个文件
         */
        public List<File> mFiles;

        private Builder(String path, Map<String, Object> params) {
            this.mPath = path;
            mParams = null == params ? new HashMap<>() : params;
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
        }

        private Builder(String path, T t) {
            this.mPath = path;
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            this.mJson = t == null ? null : gson.toJson(t);
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
        }

        private Builder(String path, String t) {
            this.mPath = path;
            this.mJson = t;
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
        }

        private Builder(String path, List<T> list) {
            this.mPath = path;
            // A null list gives an empty body string here, whereas the object constructor leaves
            // mJson null.
            this.mJson = list == null ? "" : new Gson().toJson(list);
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
        }

        private Builder(String path, File file) {
            this.mPath = path;
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
            this.mFile = file;
        }

        /**
         * params is not defaulted; a null map stays null, and the file-plus-params uploads then
         * skip the parameter parts.
         */
        private Builder(String path, Map<String, Object> params, File file) {
            this.mPath = path;
            this.mParams = params;
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
            this.mFile = file;
        }

        private Builder(List<File> files,String path) {
            this.mPath = path;
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getCommonClient();
            this.mFiles= files;
        }


        /**
         * No mPath is set, so this builder serves only downloadFile.
         */
        private Builder(String downloadUrl) {
            mHeaders = new HashMap<>();
            mClient = ClientFactory.getUploadFileClient();
            this.mDownloadUrl =downloadUrl;
        }

        public Builder client(IClient client) {
            this.mClient = client;
            return this;
        }

        /**
         * 设置请求头
         *
         * @param headers 请求头
         */
        public Builder headers(Map<String, String> headers) {
            // Replaces the default empty map rather than merging into it. The constructor later
            // lets these entries override global headers with the same key.
            this.mHeaders = headers;
            return this;
        }

        public Builder useCache(boolean useCache) {
            this.mUseCache = useCache;
            return this;
        }

        public HttpUtil build() {
            return new HttpUtil(this);
        }
    }

    /**
     * Every value is stringified, so {"n": 1} is sent as {"n":"1"}. Entries with a null key or
     * value are dropped, and a null map gives {}.
     */
    private String generateParamJson(Map<String, Object> params) {
        JSONObject tempParam = new JSONObject();
        if (null == params) {
            return tempParam.toJSONString();
        }
        for (Map.Entry<String, Object> kv : params.entrySet()) {
            if (kv.getKey() != null && kv.getValue() != null) {
                tempParam.put(kv.getKey(), String.valueOf(kv.getValue()));
            }
        }
        return tempParam.toJSONString();
    }

    /**
     * Builds form text such as a=1&b=x from {a=1, b=x, c=null}, in the map's iteration order. Keys
     * and values are percent-encoded as UTF-8, so an & = + or % in them stays text. Returns "" for
     * null, empty or all-null input.
     */
    public static String generateParamString(Map<String, Object> params) {
        if (null == params || params.isEmpty()) {
            return "";
        }

        StringBuilder sb;
        List<String> tempParam = new ArrayList<>(params.size());
        for (Map.Entry<String, Object> kv : params.entrySet()) {
            if (kv.getKey() != null && kv.getValue() != null) {
                tempParam.add(Uri.encode(kv.getKey()) + "=" + Uri.encode(String.valueOf(kv.getValue())));
            }
        }
        sb = new StringBuilder();
        for (String param : tempParam) {
            sb.append(param).append("&");
        }
        if (sb.length() == 0) {
            return "";
        }
        // The trailing '&' added after the last pair is cut off here. Reaching this line means at
        // least one pair exists, so the length is at least 2.
        String str = sb.substring(0, sb.length() - 1);
        return str;
    }

    /**
     * A map-based builder leaves mJson null, so the map is stringified by generateParamJson. A
     * JSON, object or list builder sends mJson unchanged.
     */
    private RequestBody getJsonRequestBody() {
        mHeaders.put("Content-Type", "application/json; charset=UTF-8"); // 如果使用json请求，请求头必须添加Content-Type: application/json
        String json = null == mJson ? generateParamJson(mParams) : mJson;
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
    }

    /**
     * Reads only mJson and has no fallback to mParams, so it fits the list and string builders.
     */
    private RequestBody getListJsonRequestBody() {
        mHeaders.put("Content-Type", "application/json; charset=UTF-8"); // 如果使用json请求，请求头必须添加Content-Type: application/json
        String json = mJson;
        return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
    }

    /**
     * Produces a body such as a=1&b=x from mParams through generateParamString. A null or empty
     * map gives an empty body with the form Content-Type still set.
     */
    private RequestBody getRequestBody() {
        mHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        String params = generateParamString(mParams);
        return RequestBody.create(MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"), params);
    }

    private HttpUtil(Builder builder) {
        this.mHeaders = builder.mHeaders;
        this.mParams = builder.mParams;
        this.mPath = builder.mPath;
        this.mClient = builder.mClient;
        this.mUseCache = builder.mUseCache;
        this.mJson = builder.mJson;
        this.mFile = builder.mFile;
        this.mFiles = builder.mFiles;
        this.mDownloadUrl=builder.mDownloadUrl;
        this.api = mClient.create(WebApi.class);
        // 使用全局的请求头参数
        Map<String, String> commonHeaded = HttpConfigManager.getInstance().getExtraHeaders();
        if (commonHeaded != null) {
            Map<String, String> map = new HashMap<>();
            map.putAll(commonHeaded);
            map.putAll(mHeaders);
            this.mHeaders = map;
        }
    }

    /**
     * Builds a fresh WebApi on every call and sends only headers and the full URL.
     */
    public Call<ResponseBody> downloadFile() {
        return mClient.create(WebApi.class).downloadFile(mHeaders, mDownloadUrl);
    }

    /**
     * Sends a form-encoded body built by getRequestBody, which also records the form Content-Type
     * in mHeaders.
     */
    public Observable<String> post() {
        Observable<String> result = api.post(mHeaders, mPath, getRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> postWithEncoded() {
        Observable<String> result = mClient.create(WebApi.class).postWithEncoded(mHeaders, mPath, mParams);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> postJson() {
        Observable<String> result = api.post(mHeaders, mPath, getJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * The body is exactly mJson, with no fallback to mParams.
     */
    public Observable<String> postListJson() {
        Observable<String> result = api.post(mHeaders, mPath, getListJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }


    /**
     * The single file is sent under the part name "file", with its own file name and a
     * multipart/form-data media type. It reads only mFile.
     */
    public Observable<String> postFile() {
        WebApi apiWebApi = mClient.create(WebApi.class);

        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", mFile.getName(), fileRequestBody);

        Observable<String> result = apiWebApi.postFile(mHeaders, mPath, part);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }


    /**
     * The file part comes first, followed by each non-null parameter as a plain text form part.
     * All parts go through postFiles, since postFile takes only one part.
     */
    public Observable<String> postFilePar() {
        WebApi apiWebApi = mClient.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData("file", mFile.getName(), fileRequestBody);
        parts.add(part);
        if(mParams!=null){
            for (Map.Entry<String,Object> kv: mParams.entrySet()){
                if (kv.getKey() != null && kv.getValue() != null) {
                    MultipartBody.Part temp = MultipartBody.Part.createFormData(kv.getKey(),String.valueOf(kv.getValue()));
                    parts.add(temp);
                }
            }
        }

        Observable<String> result = apiWebApi.postFiles(mHeaders, mPath, parts);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * Defaults the part name to "file" for every file.
     */
    public Observable<String> postFiles() {
        return postFiles("file");
    }

    /**
     * Each file becomes a part under the same name. A null or empty mFiles gives an empty part
     * list, which is still sent.
     */
    public Observable<String> postFiles(String name) {
        WebApi apiWebApi = mClient.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();
        if(mFiles != null && mFiles.size()>0) {
            for(File file : mFiles) {
                RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                MultipartBody.Part part =
                        MultipartBody.Part.createFormData(name, file.getName(), fileRequestBody);
                parts.add(part);
            }
        }
        Observable<String> result = apiWebApi.postFiles(mHeaders, mPath, parts);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * 单文件上传
     */
    public Observable<String> postFile(String name) {
        WebApi apiWebApi = mClient.create(WebApi.class);

        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData(name, mFile.getName(), fileRequestBody);

        Observable<String> result = apiWebApi.postFile(mHeaders, mPath, part);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * 单文件上传+参数
     */
    public Observable<String> postFilePar(String name) {
        WebApi apiWebApi = mClient.create(WebApi.class);
        List<MultipartBody.Part> parts = new ArrayList<>();

        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        MultipartBody.Part part =
                MultipartBody.Part.createFormData(name, mFile.getName(), fileRequestBody);

        parts.add(part);
        if(mParams!=null){
            for (Map.Entry<String,Object> kv: mParams.entrySet()){
                if (kv.getKey() != null && kv.getValue() != null) {
                    MultipartBody.Part temp = MultipartBody.Part.createFormData(kv.getKey(),String.valueOf(kv.getValue()));
                    parts.add(temp);
                }
            }
        }
        Observable<String> result = apiWebApi.postFiles(mHeaders, mPath, parts);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> put() {
        Observable<String> result = api.put(mHeaders, mPath, getRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> putJson() {
        Observable<String> result = api.put(mHeaders, mPath, getJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> putListJson() {
        Observable<String> result = api.put(mHeaders, mPath, getListJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }


    public Observable<String> patch() {
        Observable<String> result = api.patch(mHeaders, mPath, getRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> patchJson() {
        Observable<String> result = api.patch(mHeaders, mPath, getJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> patchListJson() {
        Observable<String> result = api.patch(mHeaders, mPath, getListJsonRequestBody());
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * Only non-null keys and values are copied into the new map. It is sent as the query string of
     * a bodiless POST, e.g. {a=1, b=null} becomes ?a=1.
     */
    public Observable<String> postParam() {
        Map<String, Object> parammap = new HashMap<>();
        for (Map.Entry<String, Object> kv : mParams.entrySet()) {
            if (kv.getKey() != null && kv.getValue() != null) {
                parammap.put(kv.getKey(), kv.getValue());
            }
        }
        Observable<String> result = api.post(mHeaders, mPath, parammap);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    /**
     * The same null filtering as postParam is applied before the map becomes the query string.
     */
    public Observable<String> get() {
        WebApi apiWebApi = mClient.create(WebApi.class);
        Map<String, Object> parammap = new HashMap<>();
        for (Map.Entry<String, Object> kv : mParams.entrySet()) {
            if (kv.getKey() != null && kv.getValue() != null) {
                parammap.put(kv.getKey(), kv.getValue());
            }
        }
        Observable<String> result = apiWebApi.get(mHeaders, mPath, parammap);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> delete() {
        RequestBody body = getRequestBody();
        Observable<String> result = api.delete(mHeaders, mPath, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> deleteJson() {
        RequestBody body = getJsonRequestBody();
        Observable<String> result = api.delete(mHeaders, mPath, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

    public Observable<String> deleteListJson() {
        RequestBody body = getListJsonRequestBody();
        Observable<String> result = api.delete(mHeaders, mPath, body);
        if (HttpConfigManager.getInstance().getCheckerFunction() != null) {
            result = result.map(HttpConfigManager.getInstance().getCheckerFunction());
        }
        return result;
    }

}
