/*
 * Turns a flat list of finished downloads into a deduplicated list of course entries. Each course
 * holds its subjects, and each subject holds its download items. buildCourseList runs its steps in
 * a fixed order on the same list: it removes items that have no subject, makes product entries
 * from items whose status is 400, and groups items into subjects by subjectId and into courses by
 * course title. It then attaches the courses to products by proId and flattens them back out by
 * courseId. Every map is a HashMap, so the output order is not defined.
 */
package net.lanterio.edu.fragment.course.download;

import android.text.TextUtils;

import com.bokecc.vod.data.DownloadInfo;
import com.bokecc.vod.download.DownloadController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import net.lanterio.edu.bean.course.NewDownLoadInfo;

/**
 * 负责将下载信息（DownloadInfo列表）按课程（CourseBeanList）、学科（SubjectListData）、商品（NewDownLoadInfo）结构进行层级化分类的工具类。
 * 核心功能：将扁平的 DownloadInfo 列表转换为层级化的数据结构，自动去重、筛选有效数据（如状态、非空字段）。
 */
public class DownloadInfoGrouper {

    /**
     * The first step changes the input list in place, so the caller's list loses its items that
     * have no subject. If no status-400 item has a non-empty proId, the product list is empty, and
     * an empty course list comes back even when courses were grouped.
     */
    public List<NewDownLoadInfo.CourseBeanList> buildCourseList(List<DownloadInfo> downloadInfos) {
        // 1. 过滤无效数据（空subject移除）
        removeInfosWithoutSubject(downloadInfos);

        // 2. 筛选 status 为 400 的下载项（转为商品信息）
        List<NewDownLoadInfo> productInfos = filterCompletedInfos(downloadInfos);

        // 3. 按学科分组
        List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjectList = groupBySubject(downloadInfos);

        // 4. 按课程分组并关联学科
        List<NewDownLoadInfo.CourseBeanList> courseList = groupByCourse(downloadInfos, subjectList);

        // 5. 将课程关联到商品
        List<NewDownLoadInfo> productList = attachCourses(productInfos, courseList);

        // 6. 去重并提取最终课程列表 返回最终结果
        return flattenCourses(productList);
    }

    // 判断列表是否为空
    private boolean isNullOrEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 移除subject为空的DownloadInfo  逻辑：过滤掉subject字段为空的下载信息（无效数据）。
    // 操作：从downloadInfos中移除无效项，并通过 DownloadController 删除对应下载信息，避免后续处理干扰。
    private void removeInfosWithoutSubject(List<DownloadInfo> downloadInfos) {
        // Items are removed through the iterator, so the list can shrink while it is walked
        // without a ConcurrentModificationException; the list must support remove.
        ListIterator<DownloadInfo> iterator = downloadInfos.listIterator();
        while (iterator.hasNext()) {
            DownloadInfo info = iterator.next();
            if (TextUtils.isEmpty(info.getSubject())) {
                // 删除该条下载信息
                DownloadController.deleteDownloadingInfo(info, true);
                iterator.remove();  // 移除
            }
        }
    }

    // 提取 status==400 的下载项  逻辑：筛选所有下载状态为 400 的项。转换：将每个符合条件的DownloadInfo转为NewDownLoadInfo（商品级数据）
    private List<NewDownLoadInfo> filterCompletedInfos(List<DownloadInfo> downloadInfos) {
        List<NewDownLoadInfo> completedInfos = new ArrayList<>();
        for (DownloadInfo info : downloadInfos) {
            // Only status 400 counts. Each matching item becomes its own product entry carrying
            // just courseId, proId and proTitle, so several items of one product give duplicate
            // entries that attachCourses later merges by proId.
            if (info.getStatus() == 400) {
                NewDownLoadInfo productInfo = new NewDownLoadInfo();
                productInfo.setCourseId(info.getCourseId());
                productInfo.setProId(info.getProId());
                productInfo.setProTitle(info.getProTitle()); // 设置 proTitle
                completedInfos.add(productInfo);
            }
        }
        return completedInfos;
    }

    // 按学科分组下载项  逻辑：按subjectId将下载项归为同一学科（同一subjectId视为同一学科）。
    // 分组映射：用HashMap存储subjectId到SubjectListData的映射，自动去重并累加数量（num字段）。
    // 转换：将HashMap的值转为List返回。
    private List<NewDownLoadInfo.CourseBeanList.SubjectListData> groupBySubject(List<DownloadInfo> downloadInfos) {
        // 用subjectId区分学科，重复自动累加
        Map<String, NewDownLoadInfo.CourseBeanList.SubjectListData> subjectMap = new HashMap<>();
        for (DownloadInfo info : downloadInfos) {

            String subjectId = info.getSubjectId();
            // Items with an empty subjectId join no subject, but they still reach groupByCourse.
            if (TextUtils.isEmpty(subjectId)) continue;

            // 找已有学科，没有就新建
            NewDownLoadInfo.CourseBeanList.SubjectListData subject = subjectMap.get(subjectId);
            if (subject == null) {
                // A subject's title and course title come from the first item seen with that
                // subjectId; later items only join its download list.
                subject = new NewDownLoadInfo.CourseBeanList.SubjectListData();// 新建学科
                subject.setSubjecttitle(info.getSubject());
                subject.setSubjectId(subjectId);
                subject.setCourseTitle(info.getCourse());
                subject.setDownloadInfos(new ArrayList<>());
                subjectMap.put(subjectId, subject);
            }
            // 把下载项加入学科
            List<DownloadInfo> infos = subject.getDownloadInfos();
            infos.add(info);
            // num always equals the list size. For example, items with subjectIds a, a, b give
            // subject a with num 2 and subject b with num 1.
            subject.setNum(infos.size());
        }

        return new ArrayList<>(subjectMap.values());// 返回最终结果
    }

    // 按课程分组并关联学科
    // 逻辑：按course（课程名称）分组课程（同一course视为同一课程）。
    // 关联学科：将所有课程下的学科（subjectList）按所属课程归类，设置到对应课程的subjectListData字段中。
    // 转换：将课程映射转为List返回。
    private List<NewDownLoadInfo.CourseBeanList> groupByCourse(
            List<DownloadInfo> downloadInfos,
            List<NewDownLoadInfo.CourseBeanList.SubjectListData> subjectList) {

        // 创建HashMap存储课程，自动按课程名称去重
        Map<String, NewDownLoadInfo.CourseBeanList> courseMap = new HashMap<>();

        for (DownloadInfo info : downloadInfos) {
            String course = info.getCourse();
            if (TextUtils.isEmpty(course)) continue;

            // 找已有课程，没有就新建
            NewDownLoadInfo.CourseBeanList courseBean = courseMap.get(course);
            if (courseBean == null) {
                courseBean = new NewDownLoadInfo.CourseBeanList();// 新建课程
                // Course fields, courseId and proId among them, come from the first item with that
                // title. Later items with the same title but a different courseId are merged into
                // that course.
                courseBean.setCourseId(info.getCourseId());
                courseBean.setCourseTitle(course);
                courseBean.setProId(info.getProId());
                courseBean.setStuId(info.getStuId());
                courseBean.setSubjectId(info.getSubjectId());
                courseBean.setSubjectListData(new ArrayList<>()); // 初始化
                courseMap.put(course, courseBean); // 课程放入“总口袋”
            }

            // 筛选这个课程下的所有学科
            List<NewDownLoadInfo.CourseBeanList.SubjectListData> courseSubjects = new ArrayList<>();
            for (NewDownLoadInfo.CourseBeanList.SubjectListData subject : subjectList) {
                // 匹配课程名称，避免混入其他课程的学科
                if (course.equals(subject.getCourseTitle())) {
                    courseSubjects.add(subject);
                }
            }
            courseBean.setSubjectListData(courseSubjects); // 给课程赋值：只放这个课程的学科
        }
        return new ArrayList<>(courseMap.values());
    }

    // 将课程关联到商品
    // 逻辑：按商品ID（proId）将课程归类到对应商品的CourseBeanList列表中。
    // 转换：将商品映射转为List返回。
    private List<NewDownLoadInfo> attachCourses(
            List<NewDownLoadInfo> productInfos,
            List<NewDownLoadInfo.CourseBeanList> courseList) {

        // 同上，用HashMap自动去重商品
        Map<String, NewDownLoadInfo> productMap = new HashMap<>();
        for (NewDownLoadInfo productInfo : productInfos) {
            String proId = productInfo.getProId();
            if (TextUtils.isEmpty(proId)) continue;

            // 找已有商品，没有就将当前项放入“商品大口袋”
            NewDownLoadInfo product = productMap.get(proId);
            if (product == null) {
                // The first product entry for a proId is kept, and later entries with that proId
                // are dropped.
                product = productInfo;
                productMap.put(proId, product);
            }

            // 把课程数组赋值给商品，存入CourseBeanList
            product.setCourseBeanLists(courseList);
        }
        return new ArrayList<>(productMap.values());
    }

    // 去重并提取最终课程列表
    // 逻辑：遍历所有商品，提取其关联的所有课程，并根据courseId去重（避免同一课程被多个商品重复添加）。
    // 结果：返回最终的课程列表，确保无重复。
    private List<NewDownLoadInfo.CourseBeanList> flattenCourses(List<NewDownLoadInfo> productList) {
        // 用HashSet存课程ID，快速判断是否重复
        Set<String> courseIdSet = new HashSet<>();
        List<NewDownLoadInfo.CourseBeanList> finalCourses = new ArrayList<>();

        for (NewDownLoadInfo product : productList) {
            List<NewDownLoadInfo.CourseBeanList> courses = product.getCourseBeanLists();
            // A product whose course list is null or empty adds nothing.
            if (isNullOrEmpty(courses)) continue;

            // 遍历课程，重复就跳过
            for (NewDownLoadInfo.CourseBeanList course : courses) {
                String courseId = course.getCourseId();
                // courseId不为空且没重复，才加入最终列表
                if (!TextUtils.isEmpty(courseId) && courseIdSet.add(courseId)) {
                    finalCourses.add(course);
                }
            }
        }

        return finalCourses;
    }
}
