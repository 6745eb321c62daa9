/*
 * Builds the fixed data shown on the app's screens: menu tabs, two-level category trees for
 * several exam subjects, and a short sample book list. The constructor fills the shared Caidan
 * list with one "add" tab. The other getters build and return fresh objects on every call and
 * never read or change Caidan. Each category method returns a root KeMu whose titles list names
 * its three child KeMu, in the same order as the children's types. Every bitmap is decoded through
 * the Context passed to the constructor, so that Context must still be usable whenever these
 * methods run.
 */
package com.selsavo.kst91.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.selsavo.kst91.R;
import com.selsavo.kst91.config.Cons;

import java.util.ArrayList;
import java.util.List;

public class MakDate {
	/**
	 * Used only to reach resources for BitmapFactory.decodeResource; no other member reads it.
	 */
	private Context context;
	// 菜单选项卡
	public List<Mtab> Caidan;

	/**
	 * Caidan has no field initializer, so it is null when this runs and a new list is created;
	 * after construction Caidan holds exactly the single tab added by initAllCaidan.
	 */
	public MakDate(Context context) {
		this.context = context;
		if (Caidan == null)
			Caidan = new ArrayList<Mtab>();
		// 初始化所有的菜单信息
		initAllCaidan(Caidan);
	}

	/**
	 * 返回首页的选项卡列表
	 */
	public List<Mtab> getIndexCaidan() {
		// A new list is built on each call, so changes a caller makes to it are not seen by later
		// calls or by Caidan; it ends up with seven tabs, the last being the add tab.
		List<Mtab> mt = new ArrayList<Mtab>();
		Mtab t2 = new Mtab();
		// The drawable resource id is kept as its decimal string, not as a decoded image; a reader
		// has to turn it back into an int before loading the drawable.
		t2.setMap_id(String.valueOf(R.drawable.m_kjcy_d));
		t2.setTitle(Cons.KUAIJI);
		t2.setMuId("loadFromTab");
		// Five tabs share the muId "loadFromTab" and differ only by the uid in this string; in
		// list order the uids run 1, 4, 5, 0, 2, 3, so the uid does not match a tab's position.
		t2.setClassName("{class:'loadFromTab',uid: '1'}");
		t2.setIsshow(true);
		mt.add(t2);

		Mtab t11 = new Mtab();
		t11.setMap_id(String.valueOf(R.drawable.m_yhcy_d));
		t11.setTitle(Cons.YINHANG);
		t11.setMuId("loadFromTab");
		t11.setClassName("{class:'loadFromTab',uid: '4'}");
		t11.setIsshow(true);
		mt.add(t11);

		Mtab t12 = new Mtab();
		t12.setMap_id(String.valueOf(R.drawable.m_yhcy_d));
		t12.setTitle(Cons.ZHENGJUAN);
		t12.setMuId("loadFromTab");
		t12.setClassName("{class:'loadFromTab',uid: '5'}");
		t12.setIsshow(true);
		mt.add(t12);

		Mtab t3 = new Mtab();
		t3.setMap_id(String.valueOf(R.drawable.m_zsb_d));
		t3.setTitle(Cons.ZHUANSHENGBEN);
		t3.setMuId("loadFromTab");
		t3.setClassName("{class:'loadFromTab',uid: '0'}");
		t3.setIsshow(true);
		mt.add(t3);

		Mtab t4 = new Mtab();
		// Only this tab and the next also get a decoded bitmap; the other index tabs carry just a
		// resource id in map_id.
		t4.setBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.m_jszg));
		t4.setMap_id(String.valueOf(R.drawable.m_jszg_d));
		t4.setTitle(Cons.JIAOSHIZIGE);
		t4.setMuId("loadFromTab");
		t4.setClassName("{class:'loadFromTab',uid: '2'}");
		t4.setIsshow(true);
		mt.add(t4);

		Mtab t5 = new Mtab();
		t5.setBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.m_zjks));
		t5.setMap_id(String.valueOf(R.drawable.m_zjks_d));
		t5.setTitle(Cons.ZHAOJIAOKAOSHI);
		t5.setMuId("loadFromTab");
		t5.setClassName("{class:'loadFromTab',uid: '3'}");
		t5.setIsshow(true);
		mt.add(t5);

		// The trailing add tab sets neither muId nor className, so those keep whatever Mtab starts
		// them as; code that dispatches on muId must cope with that.
		Mtab amdtab = new Mtab();
		amdtab.setMap_id(String.valueOf(R.drawable.m_add_d));
		amdtab.setTitle(Cons.TIANJIA);
		amdtab.setIsshow(true);
		mt.add(amdtab);

		return mt;
	}

	/**
	 * 初始化动态菜单：只加入“添加”选项卡
	 */
	private void initAllCaidan(List<Mtab> tabs) {

		// Mutates the list passed in, which the constructor supplies as Caidan; unlike the add tab
		// in getIndexCaidan, this one carries a decoded bitmap of m_add and no map_id.
		Mtab addmtab = new Mtab();
		addmtab.setBitmap(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.m_add));
		addmtab.setTitle(Cons.TIANJIA);
		addmtab.setIsshow(true);
		tabs.add(addmtab);

	}

	public KeMu getKeMuText() {
		// The root type is Cons.KUAIJI and its titles are the three category names; kemus holds
		// one child per name. Children are matched by index: titles[1] "题库" goes with kemus[1],
		// whose type is also "题库".
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.KUAIJI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		// Adding a title and creating its child are interleaved, but the pairing comes from the
		// order children are added to kemulist further down, not from this order.
		dds.add("图书");
		KeMu tushu = new KeMu();
		dds.add("题库");
		KeMu tiku = new KeMu();
		dds.add("培训");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("图书");
		// This child lists four entries, while the training child below lists only two, so callers
		// must not assume a fixed number of entries per category.
		List<String> ss = new ArrayList<String>();
		ss.add("从业资格考试图书");
		ss.add("初级会计职称图书");
		ss.add("高级会计师图书");
		ss.add("注册会计师图书");
		tushu.setTitles(ss);

		tiku.setType("题库");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("从业资格考试");
		ss1.add("初级会计职称");
		ss1.add("高级会计师");
		ss1.add("注册会计师");
		tiku.setTitles(ss1);

		peixun.setType("培训");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("线上培训");
		ss2.add("线下培训");
		peixun.setTitles(ss2);

		// The add order must follow dds (图书, 题库, 培训), because titles and kemus are read side by
		// side by index.
		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}
	
	/**
	 * Same shape as getKeMuText under type Cons.ZHUANSHENGBEN: three categories, each child
	 * holding four subject names.
	 */
	public KeMu getzhuanshengbenText() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.ZHUANSHENGBEN);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("专升本专业一");
		KeMu tushu = new KeMu();
		dds.add("专升本专业二");
		KeMu tiku = new KeMu();
		dds.add("专升本专业三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("专升本专业一");
		List<String> ss = new ArrayList<String>();
		ss.add("专升本专业一科目一");
		ss.add("专升本专业一科目二");
		ss.add("专升本专业一科目三");
		ss.add("专升本专业一科目四");
		tushu.setTitles(ss);

		tiku.setType("专升本专业二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("专升本专业二科目一");
		ss1.add("专升本专业二科目二");
		ss1.add("专升本专业二科目三");
		ss1.add("专升本专业二科目四");
		tiku.setTitles(ss1);

		peixun.setType("专升本专业三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("专升本专业三科目一");
		ss2.add("专升本专业三科目二");
		ss2.add("专升本专业三科目三");
		ss2.add("专升本专业三科目四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Uses the same root type Cons.KUAIJI as getKeMuText but different categories, so callers
	 * cannot tell the two trees apart by type alone.
	 */
	public KeMu getkuaijiText() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.KUAIJI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("初级会计师");
		KeMu tushu = new KeMu();
		dds.add("高级会计师");
		KeMu tiku = new KeMu();
		dds.add("注册会计师");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("初级会计师");
		List<String> ss = new ArrayList<String>();
		ss.add("初级会计师科目一");
		ss.add("初级会计师科目二");
		ss.add("初级会计师科目三");
		ss.add("初级会计师科目四");
		tushu.setTitles(ss);

		tiku.setType("高级会计师");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("高级会计师科目一");
		ss1.add("高级会计师科目二");
		ss1.add("高级会计师科目三");
		ss1.add("高级会计师科目四");
		tiku.setTitles(ss1);

		peixun.setType("注册会计师");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("注册会计师科目一");
		ss2.add("注册会计师科目二");
		ss2.add("注册会计师科目三");
		ss2.add("注册会计师科目四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Same shape under Cons.JIAOSHIZIGE: three categories with four subjects each, children added
	 * in the order of the titles.
	 */
	public KeMu getjiaoshizigeText() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.JIAOSHIZIGE);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("教师资格分类一");
		KeMu tushu = new KeMu();
		dds.add("教师资格分类二");
		KeMu tiku = new KeMu();
		dds.add("教师资格分类三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("教师资格分类一");
		List<String> ss = new ArrayList<String>();
		ss.add("教师资格分类一科目一");
		ss.add("教师资格分类一科目二");
		ss.add("教师资格分类一科目三");
		ss.add("教师资格分类一科目四");
		tushu.setTitles(ss);

		tiku.setType("教师资格分类二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("教师资格分类二科目一");
		ss1.add("教师资格分类二科目二");
		ss1.add("教师资格分类二科目三");
		ss1.add("教师资格分类二科目四");
		tiku.setTitles(ss1);

		peixun.setType("教师资格分类三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("教师资格分类三科目一");
		ss2.add("教师资格分类三科目二");
		ss2.add("教师资格分类三科目三");
		ss2.add("教师资格分类三科目四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Same shape under Cons.ZHAOJIAOKAOSHI; each child's type repeats its entry in the root
	 * titles, which keeps lookup by index and by name consistent.
	 */
	public KeMu getzhaojiaokaoshiText() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.ZHAOJIAOKAOSHI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("招教考试分类一");
		KeMu tushu = new KeMu();
		dds.add("招教考试分类二");
		KeMu tiku = new KeMu();
		dds.add("招教考试分类三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("招教考试分类一");
		List<String> ss = new ArrayList<String>();
		ss.add("招教考试分类一科目一");
		ss.add("招教考试分类一科目二");
		ss.add("招教考试分类一科目三");
		ss.add("招教考试分类一科目四");
		tushu.setTitles(ss);

		tiku.setType("招教考试分类二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("招教考试分类二科目一");
		ss1.add("招教考试分类二科目二");
		ss1.add("招教考试分类二科目三");
		ss1.add("招教考试分类二科目四");
		tiku.setTitles(ss1);

		peixun.setType("招教考试分类三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("招教考试分类三科目一");
		ss2.add("招教考试分类三科目二");
		ss2.add("招教考试分类三科目三");
		ss2.add("招教考试分类三科目四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	// 会计资讯列表项
	public KeMu getkuaijiZiXun() {
		// A news-list tree for Cons.KUAIJI with three groups, each holding four list-item labels;
		// like every category method it returns a newly allocated tree on each call.
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.KUAIJI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("会计咨询一");
		KeMu tushu = new KeMu();
		dds.add("会计咨询二");
		KeMu tiku = new KeMu();
		dds.add("会计咨询三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		// Only the child types must equal the root titles; the item labels inside each child are
		// shown text and have no matching rule.
		tushu.setType("会计咨询一");
		List<String> ss = new ArrayList<String>();
		ss.add("会计咨询一列表项一");
		ss.add("会计咨询一列表项二");
		ss.add("会计咨询一列表项三");
		ss.add("会计咨询一列表项四");
		tushu.setTitles(ss);

		tiku.setType("会计咨询二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("会计资讯二列表项一");
		ss1.add("会计资讯二列表项二");
		ss1.add("会计资讯二列表项三");
		ss1.add("会计资讯二列表项四");
		tiku.setTitles(ss1);

		peixun.setType("会计咨询三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("会计资讯三列表项一");
		ss2.add("会计资讯三列表项二");
		ss2.add("会计资讯三列表项三");
		ss2.add("会计资讯三列表项四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}
	// 专升本资讯列表项
	public KeMu getzhuanshengbenZiXun() {
		// News-list tree for Cons.ZHUANSHENGBEN, built the same way: three groups whose types
		// repeat the root titles in order, each with four item labels.
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.ZHUANSHENGBEN);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("专升本咨询一");
		KeMu tushu = new KeMu();
		dds.add("专升本咨询二");
		KeMu tiku = new KeMu();
		dds.add("专升本咨询三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("专升本咨询一");
		List<String> ss = new ArrayList<String>();
		ss.add("专升本资讯一列表项一");
		ss.add("专升本资讯一列表项二");
		ss.add("专升本资讯一列表项三");
		ss.add("专升本资讯一列表项四");
		tushu.setTitles(ss);

		tiku.setType("专升本咨询二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("专升本资讯二列表项一");
		ss1.add("专升本资讯二列表项二");
		ss1.add("专升本资讯二列表项三");
		ss1.add("专升本资讯二列表项四");
		tiku.setTitles(ss1);

		peixun.setType("专升本咨询三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("专升本资讯三列表项一");
		ss2.add("专升本资讯三列表项二");
		ss2.add("专升本资讯三列表项三");
		ss2.add("专升本资讯三列表项四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}
	// 教师资格资讯列表项
	public KeMu getJiaoshizigeZiXun() {
		// News-list tree for Cons.JIAOSHIZIGE with the same three-group, four-item layout.
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.JIAOSHIZIGE);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("教师资格咨询一");
		KeMu tushu = new KeMu();
		dds.add("教师资格咨询二");
		KeMu tiku = new KeMu();
		dds.add("教师资格咨询三");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("教师资格咨询一");
		List<String> ss = new ArrayList<String>();
		ss.add("教师资格资讯一列表项一");
		ss.add("教师资格资讯一列表项二");
		ss.add("教师资格资讯一列表项三");
		ss.add("教师资格资讯一列表项四");
		tushu.setTitles(ss);

		tiku.setType("教师资格咨询二");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("教师资格资讯二列表项一");
		ss1.add("教师资格资讯二列表项二");
		ss1.add("教师资格资讯二列表项三");
		ss1.add("教师资格资讯二列表项四");
		tiku.setTitles(ss1);

		peixun.setType("教师资格咨询三");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("教师资格资讯三列表项一");
		ss2.add("教师资格资讯三列表项二");
		ss2.add("教师资格资讯三列表项三");
		ss2.add("教师资格资讯三列表项四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}
	// 招教考试资讯列表项
		public KeMu getzhaojiaokaoshiZiXun() {
			// News-list tree for Cons.ZHAOJIAOKAOSHI, following the same layout as the other
			// news-list builders.
			KeMu Kuaijikemu = new KeMu();
			Kuaijikemu.setType(Cons.ZHAOJIAOKAOSHI);
			List<KeMu> kemulist = new ArrayList<KeMu>();
			List<String> dds = new ArrayList<String>();

			dds.add("招教考试咨询一");
			KeMu tushu = new KeMu();
			dds.add("招教考试咨询二");
			KeMu tiku = new KeMu();
			dds.add("招教考试咨询三");
			KeMu peixun = new KeMu();
			Kuaijikemu.setTitles(dds);

			tushu.setType("招教考试咨询一");
			List<String> ss = new ArrayList<String>();
			ss.add("招教考试资讯一列表项一");
			ss.add("招教考试资讯一列表项二");
			ss.add("招教考试资讯一列表项三");
			ss.add("招教考试资讯一列表项四");
			tushu.setTitles(ss);

			tiku.setType("招教考试咨询二");
			List<String> ss1 = new ArrayList<String>();
			ss1.add("招教考试资讯二列表项一");
			ss1.add("招教考试资讯二列表项二");
			ss1.add("招教考试资讯二列表项三");
			ss1.add("招教考试资讯二列表项四");
			tiku.setTitles(ss1);

			peixun.setType("招教考试咨询三");
			List<String> ss2 = new ArrayList<String>();
			ss2.add("招教考试资讯三列表项一");
			ss2.add("招教考试资讯三列表项二");
			ss2.add("招教考试资讯三列表项三");
			ss2.add("招教考试资讯三列表项四");
			peixun.setTitles(ss2);

			kemulist.add(tushu);
			kemulist.add(tiku);
			kemulist.add(peixun);

			Kuaijikemu.setKemus(kemulist);
			return Kuaijikemu;
		}
	
	
	/**
	 * Training tree for Cons.ZHUANSHENGBEN with three fixed groups (courses, online videos,
	 * downloads), each holding four entries.
	 */
	public KeMu getzhuanshengbenPeiXun() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.ZHUANSHENGBEN);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("专升本培训课程");
		KeMu tushu = new KeMu();
		dds.add("专升本在线视频");
		KeMu tiku = new KeMu();
		dds.add("专升本资料下载");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		// The local names tushu, tiku and peixun are reused from getKeMuText; here they hold the
		// course, video and download groups, in that order.
		tushu.setType("专升本培训课程");
		List<String> ss = new ArrayList<String>();
		ss.add("专升本培训课程一");
		ss.add("专升本培训课程二");
		ss.add("专升本培训课程三");
		ss.add("专升本培训课程四");
		tushu.setTitles(ss);

		tiku.setType("专升本在线视频");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("专升本在线视频一");
		ss1.add("专升本在线视频二");
		ss1.add("专升本在线视频三");
		ss1.add("专升本在线视频四");
		tiku.setTitles(ss1);

		peixun.setType("专升本资料下载");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("专升本资料下载一");
		ss2.add("专升本资料下载二");
		ss2.add("专升本资料下载三");
		ss2.add("专升本资料下载四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Training tree for Cons.JIAOSHIZIGE, with the same courses, videos and downloads layout as
	 * getzhuanshengbenPeiXun.
	 */
	public KeMu getjiaoshizigePeiXun() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.JIAOSHIZIGE);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("教师资格培训课程");
		KeMu tushu = new KeMu();
		dds.add("教师资格在线视频");
		KeMu tiku = new KeMu();
		dds.add("教师资格资料下载");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("教师资格培训课程");
		List<String> ss = new ArrayList<String>();
		ss.add("教师资格培训课程一");
		ss.add("教师资格培训课程二");
		ss.add("教师资格培训课程三");
		ss.add("教师资格培训课程四");
		tushu.setTitles(ss);

		tiku.setType("教师资格在线视频");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("教师资格在线视频一");
		ss1.add("教师资格在线视频二");
		ss1.add("教师资格在线视频三");
		ss1.add("教师资格在线视频四");
		tiku.setTitles(ss1);

		peixun.setType("教师资格资料下载");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("教师资格资料下载一");
		ss2.add("教师资格资料下载二");
		ss2.add("教师资格资料下载三");
		ss2.add("教师资格资料下载四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Training tree for Cons.ZHAOJIAOKAOSHI, following the same three-group layout.
	 */
	public KeMu getzhaojiaokaoshiPeiXun() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.ZHAOJIAOKAOSHI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("招教考试培训课程");
		KeMu tushu = new KeMu();
		dds.add("招教考试在线视频");
		KeMu tiku = new KeMu();
		dds.add("招教考试资料下载");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("招教考试培训课程");
		List<String> ss = new ArrayList<String>();
		ss.add("招教考试培训课程一");
		ss.add("招教考试培训课程二");
		ss.add("招教考试培训课程三");
		ss.add("招教考试培训课程四");
		tushu.setTitles(ss);

		tiku.setType("招教考试在线视频");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("招教考试在线视频一");
		ss1.add("招教考试在线视频二");
		ss1.add("招教考试在线视频三");
		ss1.add("招教考试在线视频四");
		tiku.setTitles(ss1);

		peixun.setType("招教考试资料下载");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("招教考试资料下载一");
		ss2.add("招教考试资料下载二");
		ss2.add("招教考试资料下载三");
		ss2.add("招教考试资料下载四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Training tree for Cons.KUAIJI, following the same three-group layout; it is separate from
	 * getKeMuText, whose third category holds only two training entries.
	 */
	public KeMu getkuaijiPeiXun() {
		KeMu Kuaijikemu = new KeMu();
		Kuaijikemu.setType(Cons.KUAIJI);
		List<KeMu> kemulist = new ArrayList<KeMu>();
		List<String> dds = new ArrayList<String>();

		dds.add("会计培训课程");
		KeMu tushu = new KeMu();
		dds.add("会计在线视频");
		KeMu tiku = new KeMu();
		dds.add("会计资料下载");
		KeMu peixun = new KeMu();
		Kuaijikemu.setTitles(dds);

		tushu.setType("会计培训课程");
		List<String> ss = new ArrayList<String>();
		ss.add("会计培训课程一");
		ss.add("会计培训课程二");
		ss.add("会计培训课程三");
		ss.add("会计培训课程四");
		tushu.setTitles(ss);

		tiku.setType("会计在线视频");
		List<String> ss1 = new ArrayList<String>();
		ss1.add("会计在线视频一");
		ss1.add("会计在线视频二");
		ss1.add("会计在线视频三");
		ss1.add("会计在线视频四");
		tiku.setTitles(ss1);

		peixun.setType("会计资料下载");
		List<String> ss2 = new ArrayList<String>();
		ss2.add("会计资料下载一");
		ss2.add("会计资料下载二");
		ss2.add("会计资料下载三");
		ss2.add("会计资料下载四");
		peixun.setTitles(ss2);

		kemulist.add(tushu);
		kemulist.add(tiku);
		kemulist.add(peixun);

		Kuaijikemu.setKemus(kemulist);
		return Kuaijikemu;
	}

	/**
	 * Returns four sample books, decoding one drawable per book on each call; every call therefore
	 * allocates four new bitmaps.
	 */
	public List<Book> getBooks() {

		List<Book> books = new ArrayList<Book>();
		Book b = new Book();
		b.setBookimg(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.book1));
		b.setBookname("天一 2014年河南省教师招聘招教考试用书 小学美术命题预测试卷");
		// Price, sold count and shipping cost are all strings, so any arithmetic needs parsing;
		// for example, "14.85" becomes 14.85 only after a conversion.
		b.setBookprice("14.85");
		b.setBookyishou("7");
		b.setSendprice("15");
		books.add(b);

		Book b1 = new Book();
		b1.setBookimg(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.book2));
		b1.setBookname("2014年河南省专升本考试 英语+高数（高等数学）·历年真题汇编");
		b1.setBookprice("43");
		b1.setBookyishou("5");
		// Shipping is a number string for the other books but shown text here, so code that parses
		// sendprice as a number must handle a non-numeric value.
		b1.setSendprice("免邮费");
		books.add(b1);

		Book b2 = new Book();
		b2.setBookimg(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.book3));
		b2.setBookname("2014年河南省天一教师招聘招教考试专用教材专业知识 小学语文");
		b2.setBookprice("21.6");
		b2.setBookyishou("4");
		b2.setSendprice("10");
		books.add(b2);

		Book b3 = new Book();
		b3.setBookimg(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.book4));
		b3.setBookname("包邮天一 2014年河南省专升本考试指定教材·英语+高数（高等数学");
		b3.setBookprice("60");
		b3.setBookyishou("3");
		b3.setSendprice("15");
		books.add(b3);

		return books;

	}

	/**
	 * Returns the live Caidan list rather than a copy, so changes made through the returned
	 * reference change this object's menu.
	 */
	public List<Mtab> getCaidan() {
		return Caidan;
	}

	/**
	 * Replaces the list outright; initAllCaidan does not run again, so the add tab is present only
	 * if the new list already contains one.
	 */
	public void setCaidan(List<Mtab> caidan) {
		Caidan = caidan;
	}
}
