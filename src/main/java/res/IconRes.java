/*
 * Collects twenty-two drawable ids from the generated R class into public static int fields with
 * unchanged names, so callers reach them through res.IconRes instead of R. Because the fields are
 * not final, each gets its value when the class is first initialized. A Java switch cannot use
 * them as case labels.
 */
package res;

// Image resource ids: the subject 2/3 banners and maneuver icons, and the answer marks.
public abstract class IconRes {
    public static int ic_subject_two_banner = com.ralterix.bc.R.drawable.ic_subject_two_banner;
    public static int ic_subject_three_banner = com.ralterix.bc.R.drawable.ic_subject_three_banner;
    public static int ic_daoche = com.ralterix.bc.R.drawable.ic_daoche;
    public static int ic_cefang = com.ralterix.bc.R.drawable.ic_cefang;
    public static int ic_podao = com.ralterix.bc.R.drawable.ic_podao;
    public static int ic_zhijiao = com.ralterix.bc.R.drawable.ic_zhijiao;
    public static int ic_quxian = com.ralterix.bc.R.drawable.ic_quxian;
    public static int ic_shangche = com.ralterix.bc.R.drawable.ic_shangche;
    public static int ic_qibu = com.ralterix.bc.R.drawable.ic_qibu;
    public static int ic_zhixian = com.ralterix.bc.R.drawable.ic_zhixian;
    public static int ic_jiajiandang = com.ralterix.bc.R.drawable.ic_jiajiandang;
    public static int ic_biandao = com.ralterix.bc.R.drawable.ic_biandao;
    public static int ic_chaoche = com.ralterix.bc.R.drawable.ic_chaoche;
    public static int ic_zhixing = com.ralterix.bc.R.drawable.ic_zhixing;
    public static int ic_zuozhuan = com.ralterix.bc.R.drawable.ic_zuozhuan;
    public static int ic_youzhuan = com.ralterix.bc.R.drawable.ic_youzhuan;
    public static int ic_guodao = com.ralterix.bc.R.drawable.ic_guodao;
    public static int ic_diaotou = com.ralterix.bc.R.drawable.ic_diaotou;
    public static int ic_huiche = com.ralterix.bc.R.drawable.ic_huiche;
    public static int ic_tingche = com.ralterix.bc.R.drawable.ic_tingche;
    /**
     * Like every field above, these two hold ints only; nothing here pairs them with the answer
     * state they are shown for.
     */
    public static int ic_correct = com.ralterix.bc.R.drawable.ic_correct;
    public static int ic_wrong = com.ralterix.bc.R.drawable.ic_wrong;
}
